/*
 * Describes one answer option of a gatekeeper question as a JSON:API resource of type
 * gatekeeper_question_answer, read by Jackson with unknown fields ignored.
 */
package com.jallelio.v3.feature.gatekeeper.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type

@Type("gatekeeper_question_answer")
@JsonIgnoreProperties(ignoreUnknown = true)
data class GatekeeperAnswerJson(
    @Id
    val id: String = "",
    @JsonProperty("gatekeeper_question_answer_id")
    val gatekeeperQuestionAnswerId: Long,
    @JsonProperty("order")
    val order: Int,
    @JsonProperty("gatekeeper_question_id")
    val questionId: Long?,
    @JsonProperty("answer")
    val answer: String,
    @JsonProperty("safe")
    val safe: Boolean
)
