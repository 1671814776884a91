/*
 * Maps a "failure_priority" resource, reading its numeric priority into value and its label into
 * name.
 */
package com.jallelio.v3.repository.core.app.remote.model.failure

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Type
import com.jallelio.v3.repository.core.app.remote.model.BaseResource

/**
 * JSON:API resource of type "failure_priority". value is the numeric "priority".
 */
@Type("failure_priority")
@JsonIgnoreProperties(ignoreUnknown = true)
class FailurePriorityJson : BaseResource() {
    /**
     * A nullable Int, so a missing priority stays null instead of reading as 0.
     */
    @JsonProperty("priority")
    var value: Int? = null

    @JsonProperty("name")
    var name: String? = null
}
