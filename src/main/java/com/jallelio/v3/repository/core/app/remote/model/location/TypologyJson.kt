/*
 * Maps a "typology" resource, which carries only a name besides what BaseResource provides.
 */
package com.jallelio.v3.repository.core.app.remote.model.location

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Type
import com.jallelio.v3.repository.core.app.remote.model.BaseResource

/**
 * JSON:API resource of type "typology", a location's type.
 */
@Type("typology")
@JsonIgnoreProperties(ignoreUnknown = true)
class TypologyJson : BaseResource() {
    @JsonProperty("name")
    var name: String? = null
}
