/*
 * Maps a "supplier" resource's name and code. Unknown attributes are skipped, and any missing
 * attribute stays null.
 */
package com.jallelio.v3.repository.core.app.remote.model.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Type
import com.jallelio.v3.repository.core.app.remote.model.BaseResource

/**
 * JSON:API resource of type "supplier".
 */
@Type("supplier")
@JsonIgnoreProperties(ignoreUnknown = true)
class SupplierJson : BaseResource() {
    @JsonProperty("name")
    var name: String? = null

    @JsonProperty("code")
    var code: String? = null
}
