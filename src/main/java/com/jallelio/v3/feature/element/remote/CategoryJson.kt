/*
 * Describes a category resource read through jsonapi-converter: the @Id field takes the resource
 * id, and the name, code and full_code attributes fill the rest, ignoring unknown ones.
 */
package com.jallelio.v3.feature.element.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("category")
data class CategoryJson(
    @Id val id: String = "",
    @JsonProperty("name") val name: String,
    @JsonProperty("code") val code: String,
    @JsonProperty("full_code") val fullCode: String
)
