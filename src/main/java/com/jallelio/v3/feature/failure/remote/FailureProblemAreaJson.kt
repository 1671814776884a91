/*
 * Models the "problem_area" JSON:API resource, which groups problem types through its subproblems
 * relationship.
 */
package com.jallelio.v3.feature.failure.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Relationship
import com.github.jasminb.jsonapi.annotations.Type

/**
 * Unknown attributes are ignored. The types field holds FailureProblemTypeJson entries from
 * subproblems and is empty when none arrive, and description is the only attribute that may be
 * null.
 */
@Type("problem_area")
@JsonIgnoreProperties(ignoreUnknown = true)
data class FailureProblemAreaJson(
    @Id val id: String = "",
    @JsonProperty("name") val name: String,
    @JsonProperty("full_name") val fullName: String,
    @JsonProperty("description") val description: String?,
    @Relationship("subproblems") val types: List<FailureProblemTypeJson> = emptyList()
)
