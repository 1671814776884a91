/*
 * Describes one page request for calendar events: paging, event type, planned-only filter, date
 * bounds, building filters and an optional search query.
 */
package com.jallelio.calendar.data.event

import com.jallelio.calendar.domain.event.model.CalendarEventType
import com.jallelio.v3.data.LoadParams

data class EventLoadParams(
    override val offset: Int,
    override val pageSize: Int,
    val eventType: CalendarEventType,
    val onlyPlanned: Boolean,
    val dateMin: String?,
    val dateMax: String?,
    val buildingId: String?,
    val buildingCode: String?,
    val query: String?,
) : LoadParams()
