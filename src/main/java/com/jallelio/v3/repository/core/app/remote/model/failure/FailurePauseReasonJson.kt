package com.jallelio.v3.repository.core.app.remote.model.failure

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Type
import com.jallelio.v3.repository.core.app.remote.model.BaseResource

/**
 * JSON:API resource of type "failure_pause_reason". The server calls the reason's text
 * "description"; the model calls it name.
 */
@Type("failure_pause_reason")
@JsonIgnoreProperties(ignoreUnknown = true)
class FailurePauseReasonJson : BaseResource() {
    @JsonProperty("description")
    var name: String? = null
}
