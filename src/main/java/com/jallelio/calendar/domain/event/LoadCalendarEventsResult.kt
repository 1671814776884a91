/*
 * The states that a calendar-event load publishes: None initially or after a reset, Success
 * carrying the page offset and its events, or Failure carrying an HTTP status code.
 */
package com.jallelio.calendar.domain.event

import com.jallelio.calendar.domain.event.model.CalendarEvent
import com.jallelio.v3.feature.api.Http

sealed class LoadCalendarEventsResult {
    object None : LoadCalendarEventsResult()
    /**
     * legacyPreFetch is true only for the locally cached page posted on a use case's first run.
     */
    class Success(
        val offset: Int,
        val data: List<CalendarEvent>,
        val legacyPreFetch: Boolean = false
    ) : LoadCalendarEventsResult()
    class Failure(val error: Http.StatusCode) : LoadCalendarEventsResult()
}
