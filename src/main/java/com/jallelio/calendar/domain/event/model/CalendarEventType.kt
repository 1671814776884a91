/*
 * Lists three event states, with no data attached to any of them.
 */
package com.jallelio.calendar.domain.event.model

enum class CalendarEventType {
    SCHEDULED,
    ACTIVE,
    COMPLETE
}
