package com.jallelio.v3.repository.core.app.remote.model.category

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Type

/**
 * A sub-problem of a problem area, JSON:API type "problem_type". parentId is the remote id of
 * its problem area.
 */
@Type("problem_type")
@JsonIgnoreProperties(ignoreUnknown = true)
class ProblemTypeJson : ProblemJson() {
    @JsonProperty("parent_id")
    var parentId: String? = null
}
