/*
 * Holds one scheduled run of a work item as a mutable data class that satisfies BaseModel, keeping
 * its lifecycle as a plain string in state and leaving the timing fields null until set; the two
 * derived flags recompute from state on each read.
 */
package com.jallelio.v3.repository.core.app.database.model.work

import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.security.Security
import com.jallelio.v3.repository.core.app.database.model.BaseModel

/**
 * Default arguments are evaluated for each construction, so every new instance gets a fresh
 * modelUuid and the current time for modifiedAt unless the caller passes them in.
 */
data class WorkScheduledModel(
    override var id: Long = 0,

    override var remoteId      : String? = null,
    override var modelUuid     : String = Security.uuid,
    override var workerUuid    : String? = null,
    override var requestUuid   : String? = null,
    override var modifiedAt    : Long = DateTime.currentTime,
    override var deleted       : Boolean = false,

           var workId  : Long? = null,

    // SCHEDULED, RUNNING, PAUSED, COMPLETED, CANCELED, CONFIRMED
    var state          : String = STATE_SCHEDULED,

           var percentage      : Float? = null,
           var startedAt       : Long? = null,
           var pausedAt        : Long? = null,
           var completedAt     : Long? = null

) : BaseModel {

    /**
     * A SCHEDULED or CANCELED run makes both flags false, so it counts as neither open nor closed.
     */
    val isOpen: Boolean
        get() = state == STATE_RUNNING || state == STATE_PAUSED

    val isClosed: Boolean
        get() = state == STATE_COMPLETED || state == STATE_COMPLETED_CONFIRMED

    companion object {
        const val STATE_SCHEDULED           = "SCHEDULED"
        const val STATE_RUNNING             = "RUNNING"
        const val STATE_PAUSED              = "PAUSED"
        const val STATE_COMPLETED           = "COMPLETED"
        /**
         * The stored value is CONFIRMED, not COMPLETED_CONFIRMED, so compare state against this
         * constant rather than against its name.
         */
        const val STATE_COMPLETED_CONFIRMED = "CONFIRMED"
        const val STATE_CANCELED            = "CANCELED"
    }
}
