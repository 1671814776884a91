/*
 * Fixes the event type to ACTIVE and reads the page size from PreferenceService each time an
 * instance is built.
 */
package com.jallelio.calendar.view.map

import com.jallelio.calendar.domain.event.model.CalendarEventType
import com.jallelio.database.PreferenceService

class ActiveEventsMapper : AbstractEventsMapper(
    eventType = CalendarEventType.ACTIVE,
    pageSize = PreferenceService.calendarActiveEventsPageSize) {

    override fun getTag(): String = "ActiveEventsMapper"

}
