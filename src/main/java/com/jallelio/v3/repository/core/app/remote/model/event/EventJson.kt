/*
 * Models one event resource with its status, planned flag, dates, and the ids of its operator,
 * work and scheduled work. Its reported modification time prefers the status-change date over its
 * own stored value.
 */
package com.jallelio.v3.repository.core.app.remote.model.event

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Type
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.repository.core.app.remote.model.BaseResource

@Type("event")
@JsonIgnoreProperties(ignoreUnknown = true)
class EventJson: BaseResource() {
    @JsonProperty("observation")
    var observation: String? = null

    @JsonProperty("status")
    var state: String? = null

    @JsonProperty("planned")
    var planned: Boolean? = null

    @JsonProperty("last_status_change_date")
    var stateUpdatedAt: String? = null

    @JsonProperty("start_date")
    var startedAt: String? = null

    @JsonProperty("end_date")
    var completedAt: String? = null

    @JsonProperty("operator_id")
    var operatorId: String? = null

    @JsonProperty("work_id")
    var workId: String? = null

    @JsonProperty("schedule_work_id")
    var scheduleWorkId: String? = null

    /**
     * Filled from the modifiedAt key when present, otherwise from DateTime.now at construction.
     */
    @JsonProperty("modifiedAt")
    private var modifiedAtValue: String = DateTime.now

    /**
     * A set writes only modifiedAtValue. While stateUpdatedAt is non-null, a read returns
     * stateUpdatedAt and not the value just set.
     */
    override var modifiedAt: String
        get() = stateUpdatedAt ?: modifiedAtValue
        set(value) { modifiedAtValue = value }
}
