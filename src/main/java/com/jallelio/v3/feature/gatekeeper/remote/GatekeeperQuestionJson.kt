/*
 * Models one gatekeeper question resource, holding its text, its position, its condition type and
 * optional numeric bounds, with its possible answers linked as GatekeeperAnswerJson resources.
 */
package com.jallelio.v3.feature.gatekeeper.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Relationship
import com.github.jasminb.jsonapi.annotations.Type
import com.jallelio.data.feature.gatekeeper.GatekeeperConditionType

/**
 * min and max are nullable, answerList defaults to null when no answers are related, and type must
 * parse as a GatekeeperConditionType value.
 */
@Type("gatekeeper_question")
@JsonIgnoreProperties(ignoreUnknown = true)
data class GatekeeperQuestionJson(
    @Id
    val id: String = "",
    @JsonProperty("gatekeeper_question_id")
    val gatekeeperQuestionId: Long,
    @JsonProperty("order")
    val order: Int,
    @JsonProperty("question")
    val question: String,
    @JsonProperty("type")
    val type: GatekeeperConditionType,
    @JsonProperty("min")
    val min: Double?,
    @JsonProperty("max")
    val max: Double?,
    @Relationship("gatekeeper_question_answers")
    val answerList: List<GatekeeperAnswerJson>? = null
)
