/*
 * Maps a JSON:API resource of type maintenance_procedure onto a data class. The task key is read
 * into name, and the categoryMetering relationship holds an optional list of metering categories.
 */
package com.jallelio.v3.feature.task.remote.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Relationship
import com.github.jasminb.jsonapi.annotations.Type

/**
 * type, name and description have no defaults, so each construction must supply them. description
 * is nullable, so it may still be null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type("maintenance_procedure")
data class MaintenanceProcedureJson(
    @Id val id: String = "",

    @JsonProperty("maintenance_procedure_id") val maintenanceProcedureId: Long,
    @JsonProperty("category_id") val categoryId: Long? = null,

    @JsonProperty("type") val type: String,
    @JsonProperty("task") val name: String,
    @JsonProperty("description") val description: String?,
    @JsonProperty("estimated_time") val estimatedTime: String? = null,
    @JsonProperty("technical_skill") val technicalSkill: String? = null,

    @Relationship("categoryMetering") var meteringCategoryList: List<MeteringCategoryJson>? = null

)
