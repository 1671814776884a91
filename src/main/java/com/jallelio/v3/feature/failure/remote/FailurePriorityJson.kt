/*
 * Models the "failure_priority" JSON:API resource that FailureJson references through its priority
 * relationship.
 */
package com.jallelio.v3.feature.failure.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type

/**
 * The JSON attribute priority maps to value, an Int, and name is required.
 */
@Type("failure_priority")
@JsonIgnoreProperties(ignoreUnknown = true)
data class FailurePriorityJson(
    @Id val id: String = "",
    @JsonProperty("name") val name: String,
    @JsonProperty("priority") val value: Int
)
