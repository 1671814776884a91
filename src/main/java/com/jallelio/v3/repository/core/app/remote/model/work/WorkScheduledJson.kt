/*
 * Maps a JSON:API "scheduled-work" resource: its timing, progress, state and signature values are
 * read into nullable properties, so a missing key leaves null and unknown keys are skipped.
 */
package com.jallelio.v3.repository.core.app.remote.model.work

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Type
import com.jallelio.v3.repository.core.app.remote.model.BaseResource

/**
 * Scheduled work resource data model.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type("scheduled-work")
class WorkScheduledJson : BaseResource() {

    /**
     * Every date field here holds the server's string unconverted.
     */
    @JsonProperty("complete_date") var completedAt: String? = null
    /**
     * The fraction is kept as a Float; a missing key gives null, not zero.
     */
    @JsonProperty("completed_percentage") var completedPercentage: Float? = null
    @JsonProperty("confirmed") var confirmed: Boolean? = null
    @JsonProperty("cost_center_name") var costCenterName: String? = null
    @JsonProperty("failure_id") var failureId: String? = null
    @JsonProperty("manpower_duration") var manpowerDuration: Int? = null
    @JsonProperty("observation") var observation: String? = null
    @JsonProperty("last_status_change_operator") var operatorUpdatedAt: String? = null
    @JsonProperty("pause_date") var pausedAt: String? = null
    @JsonProperty("real_start_date") var realStartDate: String? = null
    /**
     * "running" and "confirmed" are tri-state: true, false, or null when absent.
     */
    @JsonProperty("running") var running: Boolean? = null
    @JsonProperty("signature_status") var signatureState: String? = null
    @JsonProperty("start_date") var startedAt: String? = null
    /**
     * State fields are plain strings; this class enforces no set of allowed values.
     */
    @JsonProperty("state") var state: String? = null
    @JsonProperty("last_status_change_date") var stateUpdatedAt: String? = null
    @JsonProperty("time_running") var timeRunning: Int? = null
    @JsonProperty("visit") var visit: Int? = null

}
