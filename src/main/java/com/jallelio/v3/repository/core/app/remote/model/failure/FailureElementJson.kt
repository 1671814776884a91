/*
 * Links one element to one failure by their ids. It records the element's status code, that
 * status's display text and a free description, all as nullable strings.
 */
package com.jallelio.v3.repository.core.app.remote.model.failure

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Type
import com.jallelio.v3.repository.core.app.remote.model.BaseResource

@Type("failure_element")
@JsonIgnoreProperties(ignoreUnknown = true)
class FailureElementJson: BaseResource() {
    @JsonProperty("element_id")
    var elementId: String? = null

    @JsonProperty("failure_id")
    var failureId: String? = null

    /**
     * The key is element_status, so this is the element's state within the failure, not the
     * failure's own state.
     */
    @JsonProperty("element_status")
    var state: String? = null

    @JsonProperty("element_status_text")
    var stateDescription: String? = null

    @JsonProperty("description")
    var description: String? = null
}
