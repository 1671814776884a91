/*
 * Extends Event with the operator of a scheduled event, loaded lazily from the Operator table
 * within the owner operator and entity. Display helpers map status codes to translated text and
 * tag drawables. prepareSave saves the operator first, and equality and hashing cover the Event
 * fields together with the operator.
 */
package com.jallelio.database.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jallelio.view.R
import com.raizlabs.android.dbflow.sql.language.Select

import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

class ScheduledEvent : Event() {

    // Loaded from the database on first access when not set
    @SerializedName("operator")
    @Expose
    var operator: Operator? = null
        get() {
            // The query runs whenever the field is null, matching on operatorId within the same
            // owner operator and entity.
            if (field == null) {
                field = Select().from(Operator::class.java)
                        .where(Operator_Table.operator_id.`is`(this.operatorId))
                        .and(Operator_Table.owner_operator_id.`is`(ownerOperatorId))
                        .and(Operator_Table.owner_entity_id.`is`(ownerEntityId))
                        .querySingle()
            }
            return field
        }

    /**
     * Null when no operator is set or found. Reading operator may query the database.
     */
    val operatorName: String?
        get() = if (operator != null) operator!!.fullName else null

    val statusTextTranslated: String?
        get() {
            // Starts from the raw status, so an unmatched value is returned unchanged and a null
            // status stays null.
            var status: String? = this.status
            when (this.status) {
                "RUNNING" -> status = app.getString(R.string.executing)
                "COMPLETED" -> status = app.getString(R.string.completed_work_simple)
                "SCHEDULED" -> status = app.getString(R.string.scheduled)
                "PAUSED" -> status = app.getString(R.string.paused)
            }

            return status
        }

    val statusTagColor: Int
        get() {
            // Only RUNNING (green) and PAUSED (orange) get their own tag, and every other status,
            // including null, gets gray.
            when (status) {
                "RUNNING" -> return jallelio.activity.R.drawable.tag_green
                "PAUSED" -> return jallelio.activity.R.drawable.tag_orange
            }
            return jallelio.activity.R.drawable.tag_gray
        }

    /**
     * A null eventId gives an empty string.
     */
    override fun getUniqueIdentifier(): String = eventId?.toString() ?: ""

    override fun prepareSave() {
        // Reading operator here may run its lazy query before the operator is saved.
        if (operator != null) {
            operator!!.saveIfNotSaved()
        }
    }

    override fun hashCode(): Int {
        // Includes className and the operator, so hashing may trigger the operator query. equals
        // compares the same fields.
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
        if (other !is ScheduledEvent) {
            return false
        }

        return EqualsBuilder().append(className, other.className)
                .append(endDate, other.endDate)
                .append(startDate, other.startDate)
                .append(operatorId, other.operatorId)
                .append(planned, other.planned)
                .append(operator, other.operator)
                .append(eventId, other.eventId)
                .append(status, other.status)
                .append(scheduleWorkId, other.scheduleWorkId)
                .append(failureId, other.failureId)
                .isEquals
    }

}
