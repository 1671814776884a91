/*
 * Maps a JSON:API "location-folder" resource, adding child and parent links to the shared location
 * fields; unknown JSON keys are ignored.
 */
package com.jallelio.v3.repository.core.app.remote.model.location

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Type

/**
 * Location folder resource data model.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type("location-folder")
class FolderJson : BaseLocationJson() {

    /**
     * Each link stays null when its key is absent.
     */
    @JsonProperty("has_children") var hasChildren: Boolean? = null
    @JsonProperty("parent_id") var parentId: String? = null
    @JsonProperty("root_parent_id") var rootParentId: String? = null
}
