/*
 * Links a failure to one element and records that element's status within it. The element itself
 * is a JSON:API relationship. @field:JsonIgnore keeps Jackson from binding it as a plain
 * attribute, and it stays null unless the related element resource is included, as getList
 * requests through failureElements.element.
 */
package com.jallelio.v3.feature.failure.remote

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Relationship
import com.github.jasminb.jsonapi.annotations.Type
import com.jallelio.v3.feature.element.remote.ElementJson

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("failure_element")
data class FailureElementJson(
    @Id val id: String = "",
    @JsonProperty("failure_id") val failureId: Long,
    @JsonProperty("element_id") val elementId: Long,
    @JsonProperty("element_status") val elementStatus: String?,
    @field:JsonIgnore @Relationship("element")
    val element: ElementJson? = null,
)
