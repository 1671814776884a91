/*
 * Describes the JSON:API "event" resource that Jackson reads, mapping the snake_case attributes
 * onto Kotlin properties. Unknown attributes are ignored, so extra server fields do not break
 * parsing.
 */
package com.jallelio.v3.feature.event.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type

/**
 * The id comes from the resource identifier rather than the attributes. It is kept as a string
 * here and converted to Long by EventMapper.
 */
@Type("event")
@JsonIgnoreProperties(ignoreUnknown = true)
data class EventJson(
    @Id val id: String = "",
    @JsonProperty("operator_id") val operatorId: Long,
    @JsonProperty("work_id") val workId: Long?,
    @JsonProperty("schedule_work_id") val scheduleWorkId: Long?,
    @JsonProperty("failure_id") val failureId: Long?,
    @JsonProperty("status") val state: String,
    @JsonProperty("last_status_change_date") val modifiedAt: String,
    @JsonProperty("start_date") val startedAt: String?,
    @JsonProperty("end_date") val completedAt: String?,
    @JsonProperty("planned") val planned: Boolean,
)
