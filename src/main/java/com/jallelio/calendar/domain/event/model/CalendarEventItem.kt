/*
 * Holds one calendar entry's work, client, status and date fields, and registers the entry as a
 * TYPE_ITEM row of the base class.
 */
package com.jallelio.calendar.domain.event.model

import java.util.Date

data class CalendarEventItem(
    val eventId: Long?,
    val remoteEventId: Int,
    val scheduledWorkId: Long?,
    val remoteScheduledWorkId:Int?,
    val failureId: Long?,
    val remoteFailureId: Int?,
    val workType: CalendarEventWorkType?,
    val remoteWorkId: String,
    val workName: String,
    val workObservation: String?,
    val clientName: String,
    val localName: String,
    val supplier: String?,
    val slaPercentage: Int?,
    val isConfirmed: Boolean,
    val isPlanned: Boolean,
    val isExternal: Boolean,
    val auditScore: String?,
    val auditValue: String?,
    val startDatePrefix: String,
    val dateLabel: String?,
    val offlineIcon: Int?,
    val eventObservation: String?,
    val progress: Int?,
    val workStatusLabel: String?,
    val workStatusColor: Int,
    val completeDate: Date?,
    val startDate: Date?,
) : CalendarEvent(
    remoteEventId.toLong(),
    TYPE_ITEM
)
