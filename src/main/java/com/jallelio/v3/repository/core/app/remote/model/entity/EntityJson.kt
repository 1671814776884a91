/*
 * Maps an "entity" resource's name, license and logo attributes. Any attribute the server omits
 * stays null.
 */
package com.jallelio.v3.repository.core.app.remote.model.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Type
import com.jallelio.v3.repository.core.app.remote.model.BaseResource

/**
 * JSON:API resource of type "entity" (the company).
 */
@Type("entity")
@JsonIgnoreProperties(ignoreUnknown = true)
class EntityJson : BaseResource() {
    @JsonProperty("name")
    var name: String? = null

    /**
     * The Kotlin name differs from the wire key; the annotation's key is what is read and written.
     */
    @JsonProperty("entity_license")
    var license: String? = null

    /**
     * Holds the URL text, not image data.
     */
    @JsonProperty("entity_logo_url")
    var logo: String? = null
}
