/*
 * Carries one SLA resource: a description, the start and target status names, and their dates. All
 * of these stay raw nullable strings and are never parsed here.
 */
package com.jallelio.v3.repository.core.app.remote.model.contract

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Type
import com.jallelio.v3.repository.core.app.remote.model.BaseResource

@Type("slas")
@JsonIgnoreProperties(ignoreUnknown = true)
class SLAJson: BaseResource() {
    @JsonProperty("description")
    var description: String? = null

    @JsonProperty("start_status")
    var startState: String? = null

    @JsonProperty("target_status")
    var targetState: String? = null

    @JsonProperty("start_status_date")
    var startStateDate: String? = null

    /**
     * Bound to max_target_status_date, which is the deadline. The date actually reached comes in
     * the separate field below.
     */
    @JsonProperty("max_target_status_date")
    var targetStateDate: String? = null

    @JsonProperty("actual_target_status_date")
    var actualStateDate: String? = null
}
