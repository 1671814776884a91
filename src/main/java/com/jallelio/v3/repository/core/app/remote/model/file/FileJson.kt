package com.jallelio.v3.repository.core.app.remote.model.file

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Type
import com.jallelio.v3.repository.core.app.remote.model.BaseResource

/**
 * JSON:API resource of type "file". relatedTo names the owner kind (e.g. "FAILURE") and
 * relatedToId its remote id. Before an upload, url holds the local path of the file.
 */
@Type("file")
@JsonIgnoreProperties(ignoreUnknown = true)
class FileJson : BaseResource() {
    @JsonProperty("related_to")
    var relatedTo: String? = null

    @JsonProperty("related_to_id")
    var relatedToId: String? = null

    @JsonProperty("name")
    var name: String? = null

    @JsonProperty("description")
    var description: String? = null

    @JsonProperty("date_created")
    var createdAt: String? = null

    /**
     * The MIME type.
     */
    @JsonProperty("type")
    var fileType: String? = null

    @JsonProperty("size")
    var size: Long? = null

    @JsonProperty("extension")
    var extension: String? = null

    @JsonProperty("file_url")
    var url: String? = null

    @JsonProperty("thumb")
    var thumbnail: String? = null
}
