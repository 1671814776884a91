/*
 * Maps a JSON:API "building" resource onto the shared location fields and ignores unknown JSON
 * keys.
 */
package com.jallelio.v3.repository.core.app.remote.model.location

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Type

/**
 * Building resource data model.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type("building")
class BuildingJson : BaseLocationJson() {

    /**
     * Stays null when the payload omits "has_children".
     */
    @JsonProperty("has_children") var hasChildren: Boolean? = null
}
