/*
 * Describes a JSON:API resource of type "file" and maps its snake_case attributes, such as
 * related_to, date_created and file_url, onto Kotlin properties.
 */
package com.jallelio.v3.feature.file.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type

/**
 * Unknown attributes are ignored. Only extension, size and thumbnail are declared nullable; all
 * other properties are non-null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type("file")
data class FileJson(
    @Id val id: Long,
    @JsonProperty("uuid") val uuid: String,
    @JsonProperty("related_to") val relatedTo: String,
    @JsonProperty("related_to_id") val relatedToId: String,
    @JsonProperty("name") val name: String,
    @JsonProperty("extension") val extension: String?,
    @JsonProperty("date_created") val createdAt: String,
    @JsonProperty("size") val size: Long?,
    @JsonProperty("file_url") val url: String,
    @JsonProperty("thumb") val thumbnail: String?
)
