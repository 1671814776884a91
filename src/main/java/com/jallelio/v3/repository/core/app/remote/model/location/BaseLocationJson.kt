package com.jallelio.v3.repository.core.app.remote.model.location

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Type
import com.jallelio.v3.repository.core.app.remote.model.BaseResource

/**
 * Fields shared by the nodes of the location tree. A "locations" list holds buildings, folders
 * and locations; each item is read as BuildingJson, FolderJson or LocationJson by its type.
 */
@Type("base_location")
@JsonIgnoreProperties(ignoreUnknown = true)
open class BaseLocationJson : BaseResource() {
    @JsonProperty("name")
    var name: String? = null

    @JsonProperty("code")
    var code: String? = null

    @JsonProperty("full_name")
    var fullName: String? = null

    @JsonProperty("full_code")
    var fullCode: String? = null

    @JsonProperty("observation")
    var observation: String? = null
}
