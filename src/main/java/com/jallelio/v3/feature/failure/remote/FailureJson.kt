/*
 * Models a failure resource read from a JSON:API document. @Type and @Id bind it to the "failure"
 * resource type, and @JsonProperty maps the snake_case attributes onto Kotlin names. The
 * @Relationship fields link it to the client, location, person, supplier, event, element,
 * problem-type and priority resource classes. All dates stay as raw strings, and nothing here
 * parses them.
 */
package com.jallelio.v3.feature.failure.remote

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Relationship
import com.github.jasminb.jsonapi.annotations.Type
import com.jallelio.v3.feature.client.remote.ClientJson
import com.jallelio.v3.feature.event.remote.EventJson
import com.jallelio.v3.feature.location.remote.LocationJson
import com.jallelio.v3.feature.person.remote.PersonJson
import com.jallelio.v3.feature.supplier.remote.SupplierJson

@Type("failure")
@JsonIgnoreProperties(ignoreUnknown = true)
data class FailureJson(
    @Id val id: String = "",
    @JsonProperty("uuid") val uuid: String,
    @JsonProperty("description") val description: String?,
    @JsonProperty("state") val state: String,
    @JsonProperty("state_description") val stateDescription: String?,
    @JsonProperty("report_date") val reportedAt: String,
    @JsonProperty("paused_date") val pausedAt: String?,
    @JsonProperty("completed_date") val completedAt: String?,
    @JsonProperty("last_status_change_date") val modifiedAt: String?,
    @JsonProperty("observations") val observations: String?,
    @JsonIgnore @Relationship("problem") val problemType: FailureProblemTypeJson? = null,
    @JsonIgnore @Relationship("failure_priority") val priority: FailurePriorityJson? = null,
    @Relationship("client") val client: ClientJson? = null,
    @Relationship("location") val location: LocationJson? = null,
    @Relationship("failureElements") val failureElements: List<FailureElementJson> = emptyList(),
    @Relationship("events") val events: List<EventJson> = emptyList(),
    @Relationship("reporter") val reportedBy: PersonJson? = null,
    @Relationship("completedBy") val completedBy: PersonJson? = null,
    @Relationship("supplier") val supplier: SupplierJson? = null,
    @JsonProperty("next_sla_percentage") val slaPercentage: Float?
)
