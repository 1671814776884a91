/*
 * Models a gatekeeper resource of type gatekeeper read from a JSON:API response, linking its files
 * and its questions through relationships.
 */
package com.jallelio.v3.feature.gatekeeper.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Relationship
import com.github.jasminb.jsonapi.annotations.Type
import com.jallelio.v3.repository.core.app.remote.model.file.FileJson

/**
 * Both relationship lists default to null, so a gatekeeper that arrives without files or questions
 * still parses.
 */
@Type("gatekeeper")
@JsonIgnoreProperties(ignoreUnknown = true)
data class GatekeeperJson(
    @Id
    val id: String = "",
    @JsonProperty("gatekeeper_id")
    val gatekeeperId: Long,
    @JsonProperty("name")
    val name: String,
    @Relationship("files")
    val fileList: List<FileJson>? = null,
    @Relationship("gatekeeper_questions")
    val conditionList: List<GatekeeperQuestionJson>? = null
)
