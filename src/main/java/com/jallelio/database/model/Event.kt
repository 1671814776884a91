/*
 * Event is a record, stored in the database and read from JSON, of one operator's state on a
 * schedule work or failure. Its related ScheduleWork and Failure are loaded lazily by id, limited
 * to the same owner entity and operator, and kept in their backing fields. The display getters
 * (labels, colors, SLA) read those cached records. complete, pause and resume change this row and
 * copy the same status onto the matching ScheduledEvent row. complete may also replace this event
 * with a recomputed summary event that has no operator.
 */
package com.jallelio.database.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jallelio.database.PreferenceService
import com.jallelio.database.model.base.BaseModel
import com.jallelio.support.time.TimeService
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.view.R
import com.raizlabs.android.dbflow.sql.language.Select
import java.util.Date
import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

open class Event : BaseModel () {

    @SerializedName("event_id")
    @Expose
    var eventId: Int? = null

    @SerializedName("schedule_work_id")
    @Expose
    var scheduleWorkId: Int? = null

    @SerializedName("failure_id")
    @Expose
    var failureId: Int? = null

    @SerializedName("start_date")
    @Expose
    var startDate: Date? = null

    @SerializedName("end_date")
    @Expose
    var endDate: Date? = null

    @SerializedName("last_status_change_date")
    @Expose
    var lastStatusChangeDate: Date? = null

    @SerializedName("status")
    @Expose
    var status: String? = null

    @SerializedName("operator_id")
    @Expose
    var operatorId: Int? = null

    @SerializedName("schedule_work")
    @Expose
    var scheduleWork: ScheduleWork? = null
        get() {
            // The query runs only when nothing is cached and an id exists. A query that finds
            // nothing leaves the field null, so the next read queries again.
            if (field == null && scheduleWorkId != null) {
                field = Select()
                        .from(ScheduleWork::class.java)
                        .where(ScheduleWork_Table.schedule_work_id.`is`(scheduleWorkId))
                        .and(ScheduleWork_Table.owner_entity_id.`is`(ownerEntityId))
                        .and(ScheduleWork_Table.owner_operator_id.`is`(ownerOperatorId))
                        .querySingle()
            }
            return field
        }

    @SerializedName("planned")
    @Expose
    var planned: Boolean? = null
    get() {
        // Null reads as false, so callers always see true or false even though the stored value
        // can be null.
        return field == true
    }

    @SerializedName("failure")
    @Expose
    var failure: Failure? = null
        get() {
            if (field == null && failureId != null) {
                field = Select()
                        .from(Failure::class.java)
                        .where(Failure_Table.failure_id.`is`(failureId))
                        .and(Failure_Table.owner_entity_id.`is`(ownerEntityId))
                        .and(Failure_Table.owner_operator_id.`is`(ownerOperatorId))
                        .querySingle()
            }
            return field
        }

    @Expose
    var gatekeeperId: Long? = null

    @SerializedName("observation")
    @Expose
    var observation: String? = null
        get() {
            // Blank values and the literal text "null" in any case both read as an empty string,
            // so hasObservation returns false for them.
            if (field.isNullOrBlank() || field!!.equals("null", true))
                return ""
            return field
        }

    @SerializedName("next_sla_percentage")
    @Expose
    var nextSlaPercentage: Double? = null
        get() {
            // Values above 100 are clamped and written back to the field, so 130.0 becomes 100.0.
            // A null value stays null.
            if ((field ?: 0.0) > 100.0) {
                field = 100.0
            }
            return field
        }

    val slaPercentage: Int
        get() = (nextSlaPercentage?.toInt() ?: 0).let {
            when {
                it > 100 -> 100
                it < 0 -> 0
                else -> it
            }
        }

    val hasSLA: Boolean
        get() = (nextSlaPercentage?.toInt() ?: -1).let {
            PreferenceService.marketActiveSLA && it >= 0
        }

    val isDummy: Boolean
        get() = operatorId == null

    val statusLabel: String?
        get() = status?.let {
            // Scheduled, completed and unknown statuses have no label, so hasStatusLabel is false
            // for them.
            when (it) {
                STATUS_PAUSED -> app.getString(R.string.paused)
                STATUS_RUNNING -> app.getString(R.string.executing)
                STATUS_SCHEDULED -> null
                else -> null
            }
        }

    val statusColor: Int
        get() = if (status == STATUS_PAUSED) {
            jallelio.activity.R.color.RedTime
        } else {
            jallelio.activity.R.color.Green
        }

    val startDateLabel: String?
        get() = TimeService.formatDate(startDate)

    val endDateLabel: String?
        get() = TimeService.formatDate(endDate)

    private val correspondingScheduledEvent: ScheduledEvent?
        get() = Select().from(ScheduledEvent::class.java)
                .where(ScheduledEvent_Table.event_id.`is`(eventId))
                .and(ScheduledEvent_Table.owner_operator_id.`is`(ownerOperatorId))
                .and(ScheduledEvent_Table.owner_entity_id.`is`(ownerEntityId)).querySingle()

    val datePrefixLabel: String
        get() = when (status) {
            STATUS_SCHEDULED -> app.getString(R.string.scheduled_date) + ":"
            STATUS_RUNNING -> app.getString(R.string.started_at) + ":"
            STATUS_PAUSED -> app.getString(R.string.paused_at) + ":"
            else -> app.getString(R.string.finished_at) + ":"
        }

    val dateLabel: String?
        get() {
            val lastStatusChangeOperator = scheduleWork?.lastStatusChangeOperator
            return when {
                // The "by <operator>" line is added on a new line only when the operator text is
                // non-empty and is not the literal "null".
                lastStatusChangeOperator != null &&
                        lastStatusChangeOperator.isNotEmpty() &&
                        lastStatusChangeOperator != "null" -> "${dateLabelWithoutUser}\n${app.getString(R.string.by)} $lastStatusChangeOperator"

                else -> dateLabelWithoutUser
            }
        }

    val dateLabelWithoutUser: String?
        get() = when (status) {
            STATUS_RUNNING, STATUS_PAUSED -> TimeService.formatDate(lastStatusChangeDate)

            // For a completed event the order is: lastStatusChangeDate, then the schedule work's
            // completeDate, then DateTime.now. The last is returned as is, without TimeService
            // formatting.
            STATUS_COMPLETED -> lastStatusChangeDate?.let { TimeService.formatDate(it) } ?: run {
                val date = DateTime.now
                scheduleWork?.completeDate?.let {
                    TimeService.formatDate(it)
                } ?: run {
                    date
                }
            }

            else -> TimeService.formatDate(startDate)
        }

    val isAudit: Boolean
        get() = scheduleWork?.type == AUDIT

    val supplierLabel: String?
        get() =  failure?.supplierLabel ?: scheduleWork?.supplierLabel

    fun showPlannedTag(): Boolean = planned == true

    val isPlanned: Boolean?
        get() = planned ?: false

    fun hasObservation(): Boolean = observation.isNullOrEmpty().not()

    fun hasStatusLabel(): Boolean = statusLabel?.isNotEmpty() == true

    fun hasScheduleWork(): Boolean = scheduleWork != null

    fun showSupplier(): Boolean = failure?.showSupplier() ?: scheduleWork?.showSupplier() ?: false

    val nonNullScheduleWork: ScheduleWork
        get() = scheduleWork ?: ScheduleWork()

    fun complete(): Event? {
        // The matching ScheduledEvent is marked completed in both branches. A planned or
        // operator-less event is completed in place and the method returns null. Any other event
        // is deleted, and the method returns the recomputed summary event, which is null when
        // there is no schedule work, no events or no operator-less entry.
        var newEvent : Event? = null

        val scheduledEvent = correspondingScheduledEvent
        scheduledEvent?.status = STATUS_COMPLETED
        scheduledEvent?.lastStatusChangeDate = Date()
        scheduledEvent?.saveIfNotSaved()

        when {
            planned == true || isDummy -> {
                status = STATUS_COMPLETED
                lastStatusChangeDate = Date()
                saveIfNotSaved()
            }
            else -> {
                // The summary's new status is set in generateNewDummy but only saved here, before
                // this row is deleted.
                newEvent = generateNewDummy()
                newEvent?.saveIfNotSaved()
                delete()
            }
        }
        return newEvent
    }

    fun pause() {
        // This event is saved first, and the status is then copied to the matching ScheduledEvent
        // if one exists. resume follows the same order.
        status = STATUS_PAUSED
        lastStatusChangeDate = Date()
        saveIfNotSaved()

        val scheduledEvent = correspondingScheduledEvent
        scheduledEvent?.status = STATUS_PAUSED
        scheduledEvent?.lastStatusChangeDate = Date()
        scheduledEvent?.saveIfNotSaved()
    }

    fun resume() {
        status = STATUS_RUNNING
        lastStatusChangeDate = Date()
        saveIfNotSaved()

        val scheduledEvent = correspondingScheduledEvent
        scheduledEvent?.status = STATUS_RUNNING
        scheduledEvent?.lastStatusChangeDate = Date()
        scheduledEvent?.saveIfNotSaved()
    }

    // The event without operator takes a status summing up the operators' events
    private fun generateNewDummy(): Event? {

        // The result is null when the schedule work or its event list is null.
        val dummyEvent = scheduleWork?.events?.let {
            var dummyEvent: ScheduledEvent? = null
            var isAllScheduled = true
            var isAllCompleted = true
            val allStatuses = mutableListOf<String>()

            it.forEach {
                // Operator-less entries are left out of the summary counts. If several exist, the
                // last one found is the one updated.
                if (it.operatorId == null){
                    dummyEvent = it
                    return@forEach
                }

                // A null status is not added to the list, but it still sets both all-scheduled and
                // all-completed to false.
                it.status?.let { allStatuses.add(it) }
                isAllScheduled = isAllScheduled && it.status == STATUS_SCHEDULED
                isAllCompleted = isAllCompleted && it.status == STATUS_COMPLETED
            }

            // Running wins over everything else. [SCHEDULED, COMPLETED] gives PAUSED, and
            // [COMPLETED, COMPLETED] gives COMPLETED. With no operator events, isAllScheduled
            // stays true, so the result is SCHEDULED.
            val dummyStatus = when {
                allStatuses.contains(STATUS_RUNNING) -> STATUS_RUNNING
                isAllScheduled -> STATUS_SCHEDULED
                isAllCompleted -> STATUS_COMPLETED
                else -> STATUS_PAUSED
            }

            dummyEvent?.status = dummyStatus
            dummyEvent?.lastStatusChangeDate = Date()
            dummyEvent
        }
        return dummyEvent
    }

    override fun prepareSave() {
        // Reading these properties can trigger their lazy database loads before they are saved.
        scheduleWork?.saveIfNotSaved()
        failure?.saveIfNotSaved()
    }

    companion object {
        @JvmField
        val STATUS_PAUSED = "PAUSED"

        @JvmField
        val STATUS_RUNNING = "RUNNING"

        @JvmField
        val STATUS_COMPLETED = "COMPLETED"

        @JvmField
        val STATUS_SCHEDULED = "SCHEDULED"

        @JvmField
        val AUDIT = "AUDIT"
    }

    override fun getUniqueIdentifier(): String {
        // Returns an empty string when eventId is null.
        return eventId?.toString() ?: ""
    }

    override fun hashCode(): Int {
        // Uses the same eleven fields as equals. lastStatusChangeDate, observation and
        // nextSlaPercentage are left out. Reading scheduleWork and failure may run database
        // queries.
        return HashCodeBuilder()
                .append(eventId)
                .append(scheduleWorkId)
                .append(failureId)
                .append(startDate)
                .append(endDate)
                .append(status)
                .append(operatorId)
                .append(scheduleWork)
                .append(planned)
                .append(failure)
                .append(gatekeeperId)
                .toHashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        // The is-check also accepts subclasses such as FailureEvent.
        if (other !is Event) {
            return false
        }
        val rhs = other as Event?
        return EqualsBuilder()
                .append(eventId, rhs!!.eventId)
                .append(scheduleWorkId, rhs.scheduleWorkId)
                .append(failureId, rhs.failureId)
                .append(startDate, rhs.startDate)
                .append(endDate, rhs.endDate)
                .append(status, rhs.status)
                .append(operatorId, rhs.operatorId)
                .append(scheduleWork, rhs.scheduleWork)
                .append(planned, rhs.planned)
                .append(failure, rhs.failure)
                .append(gatekeeperId, rhs.gatekeeperId)
                .isEquals
    }


}
