/*
 * Holds one selectable catalog entry of a metering category, decoded from a JSON:API resource of
 * type category-metering-catalog.
 */
package com.jallelio.v3.feature.task.remote.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type

/**
 * Extra attributes are ignored, and weight is nullable, so any code that orders entries by weight
 * must handle entries without one.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type("category-metering-catalog")
data class MeteringCategoryCatalogJson(

    @field:Id
    val id: String = "",

    @param:JsonProperty("category_metering_catalog_id")
    val categoryMeteringCatalogId: Long,

    @param:JsonProperty("value")
    val value: String,

    @param:JsonProperty("weight")
    val weight: Int?,

    @param:JsonProperty("default")
    val default: Boolean = false

)
