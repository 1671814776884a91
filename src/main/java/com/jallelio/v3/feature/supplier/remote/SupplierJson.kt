/*
 * Holds one JSON:API resource of type supplier. The id is taken from the resource identifier, name
 * and code come from its attributes, and unknown fields are ignored.
 */
package com.jallelio.v3.feature.supplier.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type

@JsonIgnoreProperties(ignoreUnknown = true)
@Type(value = "supplier")
data class SupplierJson(
    @Id
    val id: String = "",
    @JsonProperty("name")
        val name: String,
    @JsonProperty("code")
        val code: String
)
