/*
 * Models a failure resource: texts, priority, state, signature status, SLA progress, message count
 * and lifecycle dates. When the four lifecycle dates arrive empty, they fall back to same-named
 * entries inside timeStatistics. modifiedAt prefers the status-change date over its stored value.
 */
package com.jallelio.v3.repository.core.app.remote.model.failure

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Type
import com.jallelio.v3.extensions.hasContent
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.repository.core.app.remote.model.BaseResource

@Type("failure")
@JsonIgnoreProperties(ignoreUnknown = true)
class FailureJson: BaseResource() {
    @JsonProperty("description")
    var description: String? = null

    @JsonProperty("observations")
    var observations: String? = null

    @JsonProperty("report_date")
    var reportedAt: String? = null

    @JsonProperty("last_status_change_date")
    var stateUpdatedAt: String? = null

    /**
     * A value with content is returned as is. An absent or empty value makes the getter search
     * timeStatistics for completed_date instead. The three date getters below work the same way
     * with their own keys.
     */
    @JsonProperty("completed_date")
    var completedAt: String? = null
        get() = if (!field.hasContent()) getDateFromTimeStatistics("completed_date") else field

    @JsonProperty("paused_date")
    var pausedAt: String? = null
        get() = if (!field.hasContent()) getDateFromTimeStatistics("paused_date") else field

    @JsonProperty("started_date")
    var startedAt: String? = null
        get() = if (!field.hasContent()) getDateFromTimeStatistics("started_date") else field

    @JsonProperty("approved_date")
    var approvedAt: String? = null
        get() = if (!field.hasContent()) getDateFromTimeStatistics("approved_date") else field

    /**
     * Left untyped because only its string form is read, split into key=value entries by
     * getDateFromTimeStatistics.
     */
    @JsonProperty("time_statistics")
    var timeStatistics: Any? = null

    @JsonProperty("priority")
    var priorityValue: Int? = null

    @JsonProperty("priority_text")
    var priorityName: String? = null

    @JsonProperty("solved")
    var solved: Boolean? = null

    @JsonProperty("state")
    var state: String? = null

    @JsonProperty("state_description")
    var stateDescription: String? = null

    @JsonProperty("signature_status")
    var signatureState: String? = null

    @JsonProperty("next_schedule")
    var nextSchedule: String? = null

    @JsonProperty("next_sla_percentage")
    var nextSlaPercentage: Float? = null

    @JsonProperty("message_count")
    var messageCount: Int? = null

    @JsonProperty("modifiedAt")
    private var modifiedAtValue: String = DateTime.now

    /**
     * Reads return stateUpdatedAt when non-null and fall back to the stored value only otherwise.
     * Writes always go to the stored value.
     */
    override var modifiedAt: String
        get() = stateUpdatedAt ?: modifiedAtValue
        set(value) { modifiedAtValue = value }

    // Reads "key=value" entries out of the map's string form, e.g. "{started_date=..., paused_date=...}"
    @Suppress("TooGenericExceptionCaught")
    private fun getDateFromTimeStatistics(key: String): String? {
        // The first entry whose text contains the key wins. For example, if timeStatistics prints
        // as {started_date=X, paused_date=null}, the key paused_date gives "null", which is
        // rejected, so the result is null, while started_date gives X. A null timeStatistics
        // prints as "null", matches no key, and also gives null.
        return try {
            ("$timeStatistics").removePrefix("{").removeSuffix("}").split(",").find { it.contains(key) }
                ?.substringAfter("=")?.takeIf { it.hasContent() && it != "null" }
        } catch (tr: Throwable) {
            // Any error while reading is logged under the tag "Failure".
            Log.e("Failure", "Unable to get time statistics", tr)
            // The caller then sees a bad timeStatistics value as a missing date.
            null
        }
    }
}
