/*
 * Describes an element resource read through jsonapi-converter, holding its type attribute and an
 * optional category relationship.
 */
package com.jallelio.v3.feature.element.remote

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Relationship
import com.github.jasminb.jsonapi.annotations.Type

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("element")
data class ElementJson(
    @Id val id: String = "",
    @JsonProperty("type") val type: String,
    @Relationship("category") @JsonIgnore val category: CategoryJson? = null,
)
