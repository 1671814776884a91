package com.jallelio.v3.repository.core.app.remote.model.category

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Type
import com.jallelio.v3.repository.core.app.remote.model.BaseResource

/**
 * JSON:API resource of type "category", read and written by CategoryRepository. The parent is
 * the remote id of another category.
 */
@Type("category")
@JsonIgnoreProperties(ignoreUnknown = true)
class CategoryJson : BaseResource() {
    @JsonProperty("name")
    var name: String? = null

    @JsonProperty("code")
    var code: String? = null

    @JsonProperty("full_code")
    var fullCode: String? = null

    @JsonProperty("parent_id")
    var parentId: String? = null
}
