/*
 * FailureEvent is the event type used for failures. It adds a lazily loaded Operator, found by
 * operatorId within the same owner operator and entity and cached in its field. It also adds a
 * translated status text and a tag drawable chosen from the status. Its save preparation,
 * equality, hash and string form replace the parent's versions. Because prepareSave is replaced,
 * only the operator is saved from here.
 */
package com.jallelio.database.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jallelio.view.R
import com.raizlabs.android.dbflow.sql.language.Select
import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

class FailureEvent : Event() {

    @SerializedName("operator")
    @Expose
    var operator: Operator? = null
        get() {
            // Unlike the parent's lazy getters, this queries even when operatorId is null. A null
            // result is not cached, so the query repeats on the next read.
            if (field == null) {
                field = Select()
                        .from(Operator::class.java)
                        .where(Operator_Table.operator_id.`is`(operatorId))
                        .and(Operator_Table.owner_operator_id.`is`(ownerOperatorId))
                        .and(Operator_Table.owner_entity_id.`is`(ownerEntityId))
                        .querySingle()
            }
            return field
        }

    val operatorName: String?
        get() = operator?.fullName

    val statusTextTranslated: String?
        get() {
            // Known statuses are replaced with localized text. Any other string is returned as
            // stored, and null stays null.
            var translatedStatus = status

            status?.let {
                when (status) {
                    STATUS_RUNNING -> {
                        translatedStatus = app.getString(R.string.executing)
                    }
                    STATUS_PAUSED -> {
                        translatedStatus = app.getString(R.string.paused)
                    }
                    STATUS_SCHEDULED -> {
                        translatedStatus = app.getString(R.string.scheduled)
                    }
                    STATUS_COMPLETED -> {
                        translatedStatus = app.getString(R.string.completed_work_simple)
                    }
                    else -> {
                        //Do nothing
                    }
                }
            }
            return translatedStatus
        }

    val statusTagColor: Int
        get() {
            // Gray is the default for scheduled, completed, unknown and null statuses. Only
            // running gives green and only paused gives orange.
            var statusTag = jallelio.activity.R.drawable.tag_gray
            status?.let {
                when (status) {
                    STATUS_RUNNING -> statusTag = jallelio.activity.R.drawable.tag_green
                    STATUS_PAUSED -> statusTag = jallelio.activity.R.drawable.tag_orange
                    STATUS_SCHEDULED -> {
                    }
                    STATUS_COMPLETED -> {
                    }
                }
            }
            return statusTag
        }

    override fun prepareSave() {
        operator?.saveIfNotSaved()
    }

    override fun getUniqueIdentifier(): String {
        return eventId?.toString() ?: ""
    }

    override fun hashCode(): Int {
        // Covers className and operator but not scheduleWork, failure or gatekeeperId, unlike the
        // parent. Reading operator may run a database query.
        return HashCodeBuilder()
                .append(className)
                .append(endDate)
                .append(startDate)
                .append(operatorId)
                .append(planned)
                .append(operator)
                .append(eventId)
                .append(status)
                .append(scheduleWorkId)
                .append(failureId)
                .toHashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        // Only FailureEvent instances can compare equal here.
        if (other !is FailureEvent) {
            return false
        }
        val rhs = other as FailureEvent?
        return EqualsBuilder()
                .append(className, rhs!!.className)
                .append(endDate, rhs.endDate)
                .append(startDate, rhs.startDate)
                .append(operatorId, rhs.operatorId)
                .append(planned, rhs.planned)
                .append(operator, rhs.operator)
                .append(eventId, rhs.eventId)
                .append(status, rhs.status)
                .append(scheduleWorkId, rhs.scheduleWorkId)
                .append(failureId, rhs.failureId)
                .isEquals
    }

    override fun toString(): String {
        // Reading scheduleWork and failure here can trigger their lazy database loads. The status
        // is wrapped in single quotes.
        return "FailureEvent{" +
                "eventId=" + eventId +
                ", scheduleWorkId=" + scheduleWorkId +
                ", failureId=" + failureId +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", lastStatusChangeDate=" + lastStatusChangeDate +
                ", status='" + status + '\''.toString() +
                ", operatorId=" + operatorId +
                ", planned=" + planned +
                ", scheduleWork=" + scheduleWork +
                ", failure=" + failure +
                '}'.toString()
    }

}
