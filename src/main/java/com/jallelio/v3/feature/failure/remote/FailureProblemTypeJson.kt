/*
 * Deserialises a JSON:API problem_type resource; unknown attributes are skipped, and only
 * description may be null.
 */
package com.jallelio.v3.feature.failure.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type

@Type("problem_type")
@JsonIgnoreProperties(ignoreUnknown = true)
data class FailureProblemTypeJson(
    @Id val id: String = "",
    @JsonProperty("name") val name: String,
    @JsonProperty("full_name") val fullName: String,
    @JsonProperty("description") val description: String?,
    @JsonProperty("parent_id") val parentId: Long
)
