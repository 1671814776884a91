/*
 * Groups an optional search text, an optional asset id and the calendar filters into one value.
 */
package com.jallelio.calendar.view.map

import com.jallelio.view.feature.calendar.filter.model.CalendarFilters

data class EventsMapperParams(
    val searchText: String?,
    val assetId: String?,
    val calendarFilters: CalendarFilters,
)
