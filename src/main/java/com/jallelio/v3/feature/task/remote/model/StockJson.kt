/*
 * Describes a JSON:API resource of type stock, with the stock_id, material_id and quantity
 * attributes and an optional material relationship that is null by default.
 */
package com.jallelio.v3.feature.task.remote.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Relationship
import com.github.jasminb.jsonapi.annotations.Type
import com.jallelio.v3.feature.material.remote.MaterialJson

/**
 * Unknown JSON attributes are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type("stock")
data class StockJson(
        @Id
        val id: String = "",

        @JsonProperty("stock_id")
        val stockId: Long,

        @JsonProperty("material_id")
        val material_id: Long,

        @JsonProperty("quantity")
        val quantity: Float?,

        @Relationship("material")
        val material: MaterialJson? = null
)
