/*
 * Five work categories, used by CalendarEventItem's nullable workType field.
 */
package com.jallelio.calendar.domain.event.model

enum class CalendarEventWorkType {
    PREVENTIVE,
    FAILURE,
    SPECIAL,
    AUDIT,
    HOUSEKEEPING
}
