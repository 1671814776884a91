/*
 * Describes a JSON:API resource of type "warehouse" that Jackson reads. Unknown fields are ignored
 * and the id defaults to an empty string. warehouseId and parentId give the parent links that
 * StockEndpoint resolves.
 */
package com.jallelio.v3.feature.material.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type

@Type(value = "warehouse")
@JsonIgnoreProperties(ignoreUnknown = true)
data class WarehouseJson(
    @field:Id val id: String = "",
    @JsonProperty("warehouse_id") val warehouseId: Long,
    @JsonProperty("parent_id") val parentId: Long?,
    @JsonProperty("full_code") val fullCode: String,
    @JsonProperty("name") val name: String,
    @JsonProperty("address") val address: String?,
    @JsonProperty("observation") val observation: String?,
)
