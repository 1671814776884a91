/*
 * Describes a location resource as read by the JSON:API converter with Jackson, binding snake_case
 * keys such as full_name to properties.
 */
package com.jallelio.v3.feature.location.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("location")
data class LocationJson(

    @Id
    val id: String = "",

    @JsonProperty("name")
    val name: String,

    @JsonProperty("full_name")
    val fullName: String,

    @JsonProperty("code")
    val code: String,

    @JsonProperty("full_code")
    val fullCode: String,

    @JsonProperty("observation")
    val observation: String?,

    @JsonProperty("parent_id")
    val parentId: Long,

    @JsonProperty("root_parent_id")
    val rootParentId: Long
)
