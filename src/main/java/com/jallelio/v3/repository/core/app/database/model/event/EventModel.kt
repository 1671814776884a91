/*
 * Defines the shared contract for lifecycle events: a string state drawn from the companion
 * constants, optional start and completion timestamps, an observation, and merging.
 */
package com.jallelio.v3.repository.core.app.database.model.event

import com.jallelio.v3.repository.core.app.database.model.BaseModel

interface EventModel : BaseModel {

    companion object {
        /**
         * The state property takes any string, so state checks must use these exact constants.
         */
        const val STATE_SCHEDULED = "SCHEDULED"
        const val STATE_RUNNING = "RUNNING"
        const val STATE_PAUSED = "PAUSED"
        const val STATE_CANCELED = "CANCELED"
        const val STATE_COMPLETED = "COMPLETED"
    }

    var observation: String?
    var state: String
    var startedAt: Long?
    var completedAt: Long?

    fun merge(event: EventModel): EventModel
}
