/*
 * Holds one summary counter: a label, the status key that toFailureCount resolves through
 * FailureState.get, and the count.
 */
package com.jallelio.v3.feature.failure.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Type

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("failure_counter")
data class FailureCounterJson(
    @JsonProperty("name")
    val name: String,
    @JsonProperty("status")
    val status: String,
    @JsonProperty("value")
    val value: Int,
)
