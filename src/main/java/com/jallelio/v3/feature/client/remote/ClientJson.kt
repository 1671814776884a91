/*
 * Describes a client resource read through the jsonapi-converter library: the @Id field takes the
 * resource id, name and nullable code come from attributes, and unknown attributes are ignored.
 */
package com.jallelio.v3.feature.client.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("client")
data class ClientJson(
        @Id
        val id: String = "",
        @JsonProperty("name")
        val name: String,
        @JsonProperty("code")
        val code: String?
)
