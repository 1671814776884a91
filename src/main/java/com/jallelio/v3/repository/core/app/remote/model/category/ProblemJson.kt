/*
 * Maps the "problem" resource's name and description attributes, leaving each null when the server
 * omits it. Subclasses inherit both fields and add their own, and unknown attributes are skipped
 * during parsing.
 */
package com.jallelio.v3.repository.core.app.remote.model.category

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Type
import com.jallelio.v3.repository.core.app.remote.model.BaseResource

/**
 * Fields shared by problem areas and problem types (ProblemAreaJson, ProblemTypeJson).
 */
@Type("problem")
@JsonIgnoreProperties(ignoreUnknown = true)
open class ProblemJson : BaseResource() {
    @JsonProperty("name")
    var name: String? = null

    /**
     * Free text with no length or format check here.
     */
    @JsonProperty("description")
    var description: String? = null
}
