package com.jallelio.calendar.domain.event

import com.jallelio.calendar.domain.event.model.CalendarEventType

/**
 * Describes one page of a calendar-event query: filters on type, text, planned flag, date range
 * and building or asset, with offset and pageSize choosing the page.
 */
data class LoadCalendarEventsParams(
    val eventType: CalendarEventType,
    val query: String?,
    val onlyPlanned: Boolean,
    val dateMin: String?,
    val dateMax: String?,
    val buildingId: String?,
    val buildingCode: String?,
    val assetId: String?,
    val offset: Int,
    val pageSize: Int
)
