/*
 * Describes a metering category of an element, with its name, unit, type and bounds, plus the
 * catalog entries linked to it as a JSON:API relationship.
 */
package com.jallelio.v3.feature.task.remote.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Relationship
import com.github.jasminb.jsonapi.annotations.Type

/**
 * Bounds are nullable strings rather than numbers, so a range check must parse them first. The
 * catalog list is a var that the converter fills from the categoryMeteringCatalog relationship,
 * and it stays null when that relationship is not set.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type("category-metering")
data class MeteringCategoryJson(

    @field:Id
    val id: String = "",

    @param:JsonProperty("category_metering_id")
    val categoryMeteringId: Long,

    @param:JsonProperty("element_id")
    val elementId: Long,

    @param:JsonProperty("name")
    val name: String,

    @param:JsonProperty("unit")
    val unit: String?,

    @param:JsonProperty("min_value")
    val minValue: String?,

    @param:JsonProperty("max_value")
    val maxValue: String?,

    @param:JsonProperty("type")
    val type: String,

    @field:Relationship("categoryMeteringCatalog")
    var meteringCategoryCatalogList: List<MeteringCategoryCatalogJson>? = null

)
