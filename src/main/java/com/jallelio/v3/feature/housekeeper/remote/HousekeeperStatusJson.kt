/*
 * Maps a JSON:API housekeeper_status resource, reading status_code into value along with order and
 * the default flag. Unknown fields are ignored, and id defaults to an empty string.
 */
package com.jallelio.v3.feature.housekeeper.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type

@Type("housekeeper_status")
@JsonIgnoreProperties(ignoreUnknown = true)
data class HousekeeperStatusJson(
    @field:Id
    val id: String = "",
    @JsonProperty("status_code") val value: String,
    @JsonProperty("order") val order: Int,
    @JsonProperty("default") val default: Boolean
)
