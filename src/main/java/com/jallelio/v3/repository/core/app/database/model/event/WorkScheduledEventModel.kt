/*
 * Represents a scheduled-work event row together with its sync fields, such as the remote id,
 * uuids, modification time and deleted flag, and reconciles two copies of that event by
 * modification time.
 */
package com.jallelio.v3.repository.core.app.database.model.event

import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.security.Security

data class WorkScheduledEventModel(

    override var id: Long = 0,
    override var remoteId: String? = null,
    override var modelUuid: String = Security.uuid,
    override var workerUuid: String? = null,
    override var requestUuid: String? = null,
    override var modifiedAt: Long = DateTime.currentTime,
    override var deleted: Boolean = false,

    var workScheduledId: Long? = null,
    override var observation: String? = null,
    override var state: String = "SCHEDULED",
    override var startedAt: Long? = null,
    override var completedAt: Long? = null

) : EventModel {

    // Keeps the most recently modified model, filling its missing fields from the other one
    override fun merge(event: EventModel): WorkScheduledEventModel {
        // On equal modifiedAt this copy wins, and the cast throws if a newer event is not a
        // WorkScheduledEventModel.
        val model = if (modifiedAt >= event.modifiedAt) this else event as WorkScheduledEventModel
        // Each field falls back from the chosen model to event to this, deleted is always cleared,
        // and state, startedAt and completedAt come only from the chosen model; for example, this
        // at 100 and event at 200 with a null observation gives event's fields plus this's
        // observation.
        return model.copy(
            remoteId = model.remoteId ?: event.remoteId ?: remoteId,
            deleted = false,
            workScheduledId = model.workScheduledId ?: (event as WorkScheduledEventModel).workScheduledId ?: workScheduledId,
            observation = model.observation ?: event.observation ?: observation
        )
    }

}
