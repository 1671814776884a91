/*
 * Carries events between the legacy DBFlow tables and the repository's failure-event and
 * scheduled-work-event tables. The two upsert methods copy a legacy event forward. Each maps the
 * linked failure or scheduled work to a repository row id via the legacy table and a remote-id
 * lookup. When they set an event's roomId, the event is queued, and save later persists the whole
 * queue in one batch. getLegacyFailureEvent goes the other way: it builds or refreshes a legacy
 * FailureEvent from a repository model without saving it.
 */
package com.jallelio.database.migrations.model

import com.jallelio.database.model.Event
import com.jallelio.database.model.Failure
import com.jallelio.database.model.FailureEvent
import com.jallelio.database.model.FailureEvent_Table
import com.jallelio.database.model.Failure_Table
import com.jallelio.database.model.ScheduleWork
import com.jallelio.database.model.ScheduleWork_Table
import com.jallelio.database.model.base.BaseModel
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.model.event.FailureEventModel
import com.jallelio.v3.repository.core.app.database.model.event.WorkScheduledEventModel
import com.raizlabs.android.dbflow.sql.language.Select
import java.util.concurrent.ConcurrentLinkedQueue

object EventMigrations {
    /**
     * Shared by both upsert methods and emptied only by save.
     */
    private val legacyModelQueue: ConcurrentLinkedQueue<Event> = ConcurrentLinkedQueue()

    /**
     * Matches the legacy row by event id, current user and entity, or starts a blank FailureEvent.
     * Ids are parsed with toInt, so they must be numeric strings or a NumberFormatException is
     * thrown.
     */
    fun getLegacyFailureEvent(
        entityId: String?,
        repository: RepositoryManager,
        failureEvent: FailureEventModel
    ): FailureEvent =
        (Select().from(FailureEvent::class.java)
            .where(FailureEvent_Table.event_id.eq(failureEvent.remoteId?.toInt()))
            .and(FailureEvent_Table.owner_operator_id.eq(repository.userId.toInt()))
            .and(FailureEvent_Table.owner_entity_id.eq(entityId?.toInt()))
            .querySingle()
            ?: FailureEvent())
            .also {
                it.roomId = failureEvent.id
                // With a null entityId, any ownerEntityId already on a loaded row is kept.
                if (entityId != null) {
                    it.ownerEntityId = entityId.toInt()
                }
                it.ownerOperatorId = repository.userId.toInt()
                // The operator is always the current user, the same as the owner.
                it.operatorId = it.ownerOperatorId
                it.eventId = failureEvent.remoteId?.toInt()
                // Maps the repository failure row back to its legacy id through remoteId; this is
                // null if failureId, the row or its remoteId is missing.
                it.failureId = (failureEvent.failureId
                    ?.let { repository.failure.dao.get(it) }
                    ?.remoteId
                    ?.toInt())
                // Epoch millis become a Date by way of a Calendar; a null millis value stays null.
                it.startDate = failureEvent.startedAt
                    ?.let { DateTime.millisToCalendar(it)?.time }
                it.endDate = failureEvent.completedAt
                    ?.let { DateTime.millisToCalendar(it)?.time }
                it.status = failureEvent.state
                it.observation = failureEvent.observation
                // The SLA percentage is only overwritten when the failure row exists.
                repository.failure.dao.get(failureEvent.failureId)?.let { model ->
                    it.nextSlaPercentage = model.slaPercentage?.toDouble()
                }
            }

    fun upsertLegacyFailureEvent(
        repository: RepositoryManager,
        legacyEvent: Event
    ): Long? =
        legacyEvent.eventId?.toString()?.let { eventId ->
            val failureEventModel = repository.failureEvent.dao.getByRemoteId(eventId)
                ?: FailureEventModel()

            // The legacy failure is matched by id and owner, then mapped to the repository row id;
            // a miss leaves failureId null.
            val failure = Select().from(Failure::class.java)
                .where(Failure_Table.failure_id.eq(legacyEvent.failureId))
                .and(Failure_Table.owner_operator_id.eq(legacyEvent.operatorId))
                .and(Failure_Table.owner_entity_id.eq(legacyEvent.ownerEntityId))
                .querySingle()

            val failureId = failure?.failureId?.toString()?.let { failureId ->
                repository.failure.dao.getByRemoteId(failureId)?.id
            }

            // A null status is stored as SCHEDULED, and dates are stored as epoch millis.
            val model = repository.failureEvent.dao.upsert(
                failureEventModel.copy(
                    remoteId = eventId,
                    failureId = failureId,
                    observation = legacyEvent.observation,
                    state = legacyEvent.status ?: "SCHEDULED",
                    startedAt = legacyEvent.startDate?.time,
                    completedAt = legacyEvent.endDate?.time
                )
            )
                .also {
                    // it is the upserted id; an event that already has a roomId keeps it and is
                    // not queued twice.
                    if (legacyEvent.roomId == null) {
                        legacyEvent.roomId = it

                        legacyModelQueue += legacyEvent
                    }
                }

            return@let model
        }

    fun upsertLegacyWorkEvent(
        repository: RepositoryManager,
        legacyEvent: Event
    ): Long? =
        legacyEvent.eventId?.toString()?.let { eventId ->
            val workScheduledEventModel = repository.workScheduledEvent.dao.getByRemoteId(eventId)
                ?: WorkScheduledEventModel()

            // Same two-step mapping as for failures, here to the scheduled-work row id.
            val scheduleWork = Select().from(ScheduleWork::class.java)
                .where(ScheduleWork_Table.schedule_work_id.eq(legacyEvent.scheduleWorkId))
                .and(ScheduleWork_Table.owner_operator_id.eq(legacyEvent.operatorId))
                .and(ScheduleWork_Table.owner_entity_id.eq(legacyEvent.ownerEntityId))
                .querySingle()

            val workScheduledId = scheduleWork?.scheduleWorkId?.toString()?.let { scheduleWorkId ->
                repository.workScheduled.dao.getByRemoteId(scheduleWorkId)?.id
            }

            val model = repository.workScheduledEvent.dao.upsert(
                workScheduledEventModel.copy(
                    remoteId = eventId,
                    workScheduledId = workScheduledId,
                    observation = legacyEvent.observation,
                    state = legacyEvent.status ?: "SCHEDULED",
                    startedAt = legacyEvent.startDate?.time,
                    completedAt = legacyEvent.endDate?.time
                )
            )
                .also {
                    if (legacyEvent.roomId == null) {
                        legacyEvent.roomId = it

                        legacyModelQueue += legacyEvent
                    }
                }

            return@let model
        }

    /**
     * Polls until the queue is empty and saves all drained failure and work events together.
     */
    fun save() {
        BaseModel.saveAll(generateSequence { legacyModelQueue.poll() }.toList())
    }
}
