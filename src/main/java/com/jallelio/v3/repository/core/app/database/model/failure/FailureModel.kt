/*
 * Holds one failure record as a mutable data class implementing BaseModel, with linked records
 * kept as nullable ids and lifecycle timestamps as Long values. The state string drives the
 * behavior: the predicates group it into open, active, paused and closed sets, while
 * getStatusDescription and getStatusColor map it to a localized label and a color resource. Any
 * state outside the nine companion constants makes those two mapping methods throw, so state
 * should only be set from those constants. getSLAColor ignores the record's fields and maps
 * whatever percentage it is given to a color.
 */
package com.jallelio.v3.repository.core.app.database.model.failure

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.security.Security
import com.jallelio.v3.repository.core.app.database.model.BaseModel
import com.jallelio.view.R

data class FailureModel(
    override var id: Long = 0,
    override var remoteId: String? = null,
    override var modelUuid: String = Security.uuid,
    override var workerUuid: String? = null,
    override var requestUuid: String? = null,
    override var modifiedAt: Long = DateTime.currentTime,
    override var deleted: Boolean = false,
    var priorityId: Long? = null,
    var problemTypeId: Long? = null,
    var supplierId: Long? = null,
    var reporterOperatorId: Long? = null,
    var reporterContactId: Long? = null,
    var closerOperatorId: Long? = null,
    var pauseReasonId: Long? = null,
    var locationId: Long? = null,
    var description: String? = null,
    var observations: String? = null,
    var shared: Boolean = false,
    var state: String = STATE_WAITING_APPROVAL,
    var stateDescription: String? = null,
    var reportedAt: Long = DateTime.currentTime,
    var approvedAt: Long? = null,
    var startedAt: Long? = null,
    var pausedAt: Long? = null,
    var completedAt: Long? = null,
    var slaPercentage: Float? = null,
    var messageCount: Int = 0
) : BaseModel {

    companion object {
        const val table = "failure"
        const val STATE_WAITING_APPROVAL = "WAITING_APPROVAL"
        const val STATE_WAITING_RESOLUTION = "WAITING_RESOLUTION"
        const val STATE_IN_RESOLUTION = "IN_RESOLUTION"
        const val STATE_PAUSED = "PAUSED"
        const val STATE_COMPLETED = "COMPLETED"
        const val STATE_NOT_APPROVED = "NOT_APPROVED"
        const val STATE_ARCHIVED = "ARCHIVED"
        const val STATE_COMPLETED_CONFIRMED = "COMPLETED_CONFIRMED"
        const val STATE_NOT_APPROVED_CONFIRMED = "SOLVED_WAITING_CLOSE"
    }

    /**
     * NOT_APPROVED, ARCHIVED and the two confirmed states are not open, and NOT_APPROVED and
     * ARCHIVED also fall outside isClosed, so a record can be neither open nor closed.
     */
    fun isOpen() =
        state == STATE_WAITING_APPROVAL || state == STATE_WAITING_RESOLUTION || state == STATE_IN_RESOLUTION || state == STATE_PAUSED

    fun isWaitingApproval() = state == STATE_WAITING_APPROVAL

    /**
     * Narrower than isOpen because it leaves out both WAITING_APPROVAL and PAUSED.
     */
    fun isActive() = state == STATE_WAITING_RESOLUTION || state == STATE_IN_RESOLUTION

    fun isPaused() = state == STATE_PAUSED

    fun isClosed() = state == STATE_COMPLETED || state == STATE_COMPLETED_CONFIRMED

    fun getSLAColor(percentage: Float) : Int {
        // The bounds are exclusive, so 49.9 is green, 50 is yellow, 75 is orange and 100 or more
        // is red; NaN fails every comparison and also lands on red.
        val color = when {
            percentage < 50 -> "#88D43C" // Green
            percentage < 75 -> "#F1F11E" // Yellow
            percentage < 100 -> "#EF8922" // Orange
            else -> "#EA2828" // Red
        }
        return Color.parseColor(color)
    }

    @Throws(Throwable::class)
    fun getStatusDescription(context: Context) : String {
        return when (state) {
            STATE_WAITING_APPROVAL -> context.getString(R.string.waiting_approval)
            STATE_WAITING_RESOLUTION -> context.getString(R.string.waiting_resolution)
            STATE_IN_RESOLUTION -> context.getString(R.string.in_resolution)
            STATE_PAUSED -> context.getString(R.string.paused)
            // All five terminal states share one label, so the text cannot tell a completed
            // failure from a rejected or archived one.
            STATE_COMPLETED,
            STATE_NOT_APPROVED,
            STATE_ARCHIVED,
            STATE_COMPLETED_CONFIRMED,
            STATE_NOT_APPROVED_CONFIRMED -> context.getString(R.string.completed)
            else -> {
                // This is a plain Throwable, so callers must catch Throwable rather than
                // Exception.
                throw Throwable("Invalid state.")
            }
        }
    }

    @Throws(Throwable::class)
    fun getStatusColor(context: Context) : Int {
        return when (state) {
            STATE_WAITING_APPROVAL -> ContextCompat.getColor(context, jallelio.activity.R.color.RedTime)
            STATE_WAITING_RESOLUTION -> ContextCompat.getColor(context, jallelio.activity.R.color.Orange)
            // IN_RESOLUTION and every terminal state resolve to the same Green resource.
            STATE_IN_RESOLUTION -> ContextCompat.getColor(context, jallelio.activity.R.color.Green)
            STATE_PAUSED -> ContextCompat.getColor(context, jallelio.activity.R.color.DimGray)
            STATE_COMPLETED,
            STATE_NOT_APPROVED,
            STATE_ARCHIVED,
            STATE_COMPLETED_CONFIRMED,
            STATE_NOT_APPROVED_CONFIRMED -> ContextCompat.getColor(context, jallelio.activity.R.color.Green)
            else -> {
                throw Throwable("Invalid state.")
            }
        }
    }
}
