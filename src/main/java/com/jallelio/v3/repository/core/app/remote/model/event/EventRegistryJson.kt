/*
 * Decodes one event-registry entry: an action name and its date, both kept as raw nullable
 * strings, with unknown keys ignored.
 */
package com.jallelio.v3.repository.core.app.remote.model.event

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Type
import com.jallelio.v3.repository.core.app.remote.model.BaseResource

@Type("event-registry")
@JsonIgnoreProperties(ignoreUnknown = true)
class EventRegistryJson: BaseResource() {
    @JsonProperty("action")
    var action: String? = null

    @JsonProperty("date")
    var date: String? = null
}
