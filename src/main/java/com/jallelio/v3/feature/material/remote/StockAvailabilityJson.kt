/*
 * A JSON:API resource giving the quantity held in one warehouse. It has no material id, so
 * StockMapper pairs it with the id of the material that owns it.
 */
package com.jallelio.v3.feature.material.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("stock_availability")
data class StockAvailabilityJson(
    @Id
    val id: String = "",
    @JsonProperty("warehouse_id") val warehouseId: Long,
    @JsonProperty("quantity") val quantity: Float
)
