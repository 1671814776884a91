/*
 * Maps a JSON:API "location" resource, adding its direct and root parent ids to the shared
 * location fields; unknown keys are ignored.
 */
package com.jallelio.v3.repository.core.app.remote.model.location

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Type

/**
 * Location resource data model.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type("location")
class LocationJson : BaseLocationJson() {

    @JsonProperty("parent_id") var parentId: String? = null
    @JsonProperty("root_parent_id") var rootParentId: String? = null
}
