/*
 * Converts database Event rows into calendar items for display, keeping their order. Events with
 * neither scheduled work nor a failure are dropped. Each remaining event becomes a
 * CalendarEventItem. Fields that come from scheduled work fall back to an empty string, false or
 * null when an event has none. An exception while mapping one event is logged and only that event
 * is skipped, so one bad row never fails the whole list.
 */
package com.jallelio.calendar.domain

import com.jallelio.calendar.domain.event.model.CalendarEvent
import com.jallelio.calendar.domain.event.model.CalendarEventItem
import com.jallelio.calendar.domain.event.model.CalendarEventWorkType
import com.jallelio.database.model.Event
import com.jallelio.domain.core.log.logE

fun List<Event>.toCalendarEventList(): MutableList<CalendarEvent> {
    return asSequence()
        .filter { it.scheduleWork != null || it.failure != null }
        .mapNotNull {
            // Held in a local val so that, once a null-safe check below has passed, the compiler
            // can smart cast it to non-null.
            val scheduleWork = it.scheduleWork
            try {

                // The remote event id is force-unwrapped and the work type goes through enum
                // valueOf. A missing id or an unknown type string therefore throws, and the catch
                // below drops that event.
                CalendarEventItem(
                    eventId = it.roomId,
                    remoteEventId = it.eventId!!,
                    scheduledWorkId = scheduleWork?.roomId,
                    remoteScheduledWorkId = scheduleWork?.scheduleWorkId,
                    failureId = it.failure?.roomId,
                    remoteFailureId = it.failure?.failureId,
                    workType = scheduleWork?.type?.let { type ->
                        CalendarEventWorkType.valueOf(type)
                    },
                    remoteWorkId = scheduleWork?.workIdLabel ?: "",
                    workName = scheduleWork?.nameLabel ?: "",
                    workObservation = scheduleWork?.observationsLabel,
                    clientName = scheduleWork?.clientName ?: "",
                    localName = scheduleWork?.localLabel ?: "",
                    supplier = it.supplierLabel,
                    slaPercentage = if (it.hasSLA) it.slaPercentage else null,
                    isConfirmed = scheduleWork?.isConfirmed ?: false,
                    isPlanned = it.showPlannedTag(),
                    isExternal = scheduleWork?.isExternal ?: false,
                    auditScore = scheduleWork?.calculateAuditPercentage(),
                    auditValue = scheduleWork?.auditValuesLabel,
                    startDatePrefix = it.datePrefixLabel,
                    dateLabel = it.dateLabel ?: scheduleWork?.startDateLabel,
                    offlineIcon = if (scheduleWork?.showOfflineIndicator() == true) {
                        it.nonNullScheduleWork.offlineIcon
                    } else null,
                    eventObservation = it.observation,
                    progress = if (scheduleWork?.showPercentageLayout() == true) {
                        // Smart cast is valid here: a true result from the safe call means
                        // scheduleWork is not null.
                        scheduleWork.roundedPercentage
                    } else null,
                    workStatusLabel = if (it.hasStatusLabel()) it.statusLabel else null,
                    workStatusColor = it.statusColor,
                    completeDate = scheduleWork?.completeDate,
                    startDate = it.startDate
                )

            } catch (e: Throwable) {
                // Catching Throwable also swallows Errors. Returning null makes mapNotNull leave
                // this event out.
                logE("toCalendarEventList", "unable to transform $it", e)
                null
            }
        }.toMutableList()
}
