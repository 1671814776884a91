/*
 * Maps a JSON:API resource of type gatekeeper_token into an object holding its id and token
 * attribute, ignoring any other fields.
 */
package com.jallelio.v3.feature.gatekeeper.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type

@Type("gatekeeper_token")
@JsonIgnoreProperties(ignoreUnknown = true)
data class GatekeeperTokenJson(
    @field:Id
    val id: String = "",
    @JsonProperty("token") val token: String
)
