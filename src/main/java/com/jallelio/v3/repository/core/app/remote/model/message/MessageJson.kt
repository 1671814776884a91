/*
 * Maps a JSON:API "message" resource onto the base resource fields and skips unknown keys; every
 * field is nullable and stays null when its key is absent.
 */
package com.jallelio.v3.repository.core.app.remote.model.message

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Type
import com.jallelio.v3.repository.core.app.remote.model.BaseResource

/**
 * Message resource model.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type("message")
class MessageJson : BaseResource() {

    /**
     * Dates stay unparsed strings.
     */
    @JsonProperty("date_created") var createdAt: String? = null
    @JsonProperty("message") var message: String? = null
    @JsonProperty("public") var `public`: Boolean? = null
    @JsonProperty("date_sent") var sentAt: String? = null
}
