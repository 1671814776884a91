/*
 * Holds an event tied to a failure, whose defaults give a new UUID, the current time and the
 * scheduled state. Its merge reconciles two copies of the same event by modification time and
 * returns a new copy rather than changing either one.
 */
package com.jallelio.v3.repository.core.app.database.model.event

import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.security.Security

data class FailureEventModel(

    override var id: Long = 0,

    override var remoteId: String? = null,

    override var modelUuid: String = Security.uuid,

    override var workerUuid: String? = null,

    override var requestUuid: String? = null,

    override var modifiedAt: Long = DateTime.currentTime,

    override var deleted: Boolean = false,

    var failureId: Long? = null,

    var remoteScheduleWorkId: String? = null,

    var planned: Boolean = false,

    override var observation: String? = null,

    override var state: String = EventModel.STATE_SCHEDULED,

    override var startedAt: Long? = null,

    override var completedAt: Long? = null

) : EventModel {

    // The most recently modified model wins; missing values fall back to the other event, then to this one.
    override fun merge(event: EventModel): FailureEventModel {
        // On equal timestamps this instance wins; for example, with this at 100 and event at 200,
        // event is picked.
        val model: FailureEventModel =
            if (this.modifiedAt >= event.modifiedAt) {
                this
            } else {
                // Requires event to be a FailureEventModel; any other EventModel implementation
                // throws ClassCastException here.
                event as FailureEventModel
            }

        // The result is always marked not deleted, whichever side was deleted.
        return model.copy(
            remoteId = model.remoteId ?: event.remoteId ?: this.remoteId,
            deleted = false,
            failureId = model.failureId ?: (event as FailureEventModel).failureId ?: this.failureId,
            observation = model.observation ?: event.observation ?: this.observation
        )
    }
}
