/*
 * Builds a FailureEvent domain object from a remote event record. The string id becomes a Long,
 * the status name becomes an EventState, and each timestamp string is converted to UTC through the
 * injected DateTimeInterface.
 */
package com.jallelio.v3.feature.event.mapper

import com.jallelio.data.feature.localization.DateTimeInterface
import com.jallelio.domain.feature.event.EventState
import com.jallelio.domain.feature.event.EventStateRegistry
import com.jallelio.domain.feature.failure.model.FailureEvent
import com.jallelio.v3.feature.event.remote.EventJson

class EventMapper(
    private val dateTime: DateTimeInterface,
) {

    /**
     * toLong() throws NumberFormatException on a non-numeric id, and valueOf throws
     * IllegalArgumentException when the status matches no EventState constant. Missing start or
     * end dates stay null and are not converted.
     */
    fun toFailureEventDomainModel(event: EventJson) =
        FailureEvent(
            id = event.id.toLong(),
            workId = event.workId,
            scheduleWorkId = event.scheduleWorkId,
            state = EventState.valueOf(event.state),
            stateRegistry = EventStateRegistry(
                modifiedAt = dateTime.dateTimeToUtc(event.modifiedAt),
                startedAt = event.startedAt?.let { dateTime.dateTimeToUtc(it) },
                completedAt = event.completedAt?.let { dateTime.dateTimeToUtc(it) },
            ),
            planned = event.planned,
        )
}
