package com.jallelio.calendar.domain.event.model

/**
 * Header row whose headerId also serves as its base id, with the type fixed to TYPE_HEADER.
 */
data class CalendarEventHeader(val headerId: Long) :
    CalendarEvent(headerId, TYPE_HEADER)
