/*
 * Holds one element resource decoded from a JSON:API document. Every attribute is a nullable
 * string, so a key missing from the payload stays null.
 */
package com.jallelio.v3.repository.core.app.remote.model.category

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Type
import com.jallelio.v3.repository.core.app.remote.model.BaseResource

/**
 * Unknown attribute keys are dropped instead of failing the whole decode.
 */
@Type("element")
@JsonIgnoreProperties(ignoreUnknown = true)
class ElementJson: BaseResource() {
    @JsonProperty("name")
    var name: String? = null

    @JsonProperty("observation")
    var observation: String? = null

    @JsonProperty("code")
    var code: String? = null

    @JsonProperty("bar_code")
    var barCode: String? = null

    @JsonProperty("nfc_code")
    var nfcCode: String? = null

    @JsonProperty("type")
    var type: String? = null
}
