/*
 * Describes a JSON:API resource of type "material" as read by Jackson and the jsonapi converter.
 * Snake_case keys map onto Kotlin properties, and unknown fields are ignored.
 */
package com.jallelio.v3.feature.material.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Relationship
import com.github.jasminb.jsonapi.annotations.Type

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("material")
data class MaterialJson(
    @Id val id: String = "",
    @JsonProperty("material_id") val materialId: Long,
    @JsonProperty("parent_id") val parentId: Long?,
    @JsonProperty("name") val name: String,
    @JsonProperty("code") val code: String,
    @JsonProperty("full_code") val fullCode: String,
    @JsonProperty("observation") val observation: String?,
    @JsonProperty("is_real") val isReal: Boolean,
    @JsonProperty("units") val unit: String?,
    @Relationship("stock_availability") val stockAvailabilityList: List<StockAvailabilityJson> = emptyList()
)
