/*
 * Turns a list of scheduled calendar events into a list with section headers for late, today,
 * tomorrow, this week, next week and later. decorateModelList keeps only event items and finds,
 * for each section, the index of the first item whose startDate falls in it. Some searches start
 * from positions found for earlier sections. It then copies the items and inserts headers top to
 * bottom, shifting each index by the number of headers already added.
 */
package com.jallelio.calendar.view.map

import com.jallelio.annotation.OpenForTesting
import com.jallelio.calendar.domain.event.model.CalendarEvent
import com.jallelio.calendar.domain.event.model.CalendarEventHeader
import com.jallelio.calendar.domain.event.model.CalendarEventItem
import com.jallelio.calendar.domain.event.model.CalendarEventType
import com.jallelio.calendar.view.model.EventHeader
import com.jallelio.database.PreferenceService
import com.jallelio.support.time.TimeService
import com.jallelio.v3.extensions.indexOfFirstAfter
import com.jallelio.v3.provider.localization.DateTime

import java.util.ArrayList

/**
 * Built for CalendarEventType.SCHEDULED, sharing its page size preference,
 * calendarOtherEventsPageSize, with the completed-events mapper.
 */
@OpenForTesting
class ScheduledEventsMapper : AbstractEventsMapper(
    eventType = CalendarEventType.SCHEDULED,
    pageSize = PreferenceService.calendarOtherEventsPageSize,
) {

    override fun getTag(): String {
        return "ScheduledEventsMapper"
    }

    /*
        Compute the section headers position and return a list that includes those headers.
     */
    override fun decorateModelList(
        list: List<CalendarEvent>,
    ): List<CalendarEvent> {
        // Only CalendarEventItem entries are kept, so all the positions below are indexes into
        // this filtered list.
        val eventsList = list.filterIsInstance<CalendarEventItem>()
        // This Calendar is reused by every predicate; each one sets cal.time to the event's
        // startDate before asking TimeService, so no check reads another item's date.
        val cal = DateTime.getCalendar()
        // Searches the whole list; the result is -1 when no item started before today, and items
        // with a null startDate never match any section.
        val lateEventsTopPosition = eventsList
            .indexOfFirst { event ->
                event.startDate?.let {
                    cal.time = it
                    TimeService.isBeforeToday(cal)
                } ?: false
            }
        // Also searches from index 0 rather than from after the late items.
        val todayEventsTopPosition = eventsList
            .indexOfFirst { event ->
                event.startDate?.let {
                    cal.time = it
                    TimeService.isToday(cal)
                } ?: false
            }
        // A missing today section (-1) becomes a search from index 0.
        val tomorrowEventsTopPosition = eventsList
            .indexOfFirstAfter(
                start = maxOf(todayEventsTopPosition, 0)
            ) { event ->
                event.startDate?.let {
                    cal.time = it
                    TimeService.isTomorrow(cal)
                } ?: false
            }
        // Starts from the largest of the late, today and tomorrow positions, with -1 treated as 0;
        // the predicate excludes the earlier sections so their items cannot open this one.
        val thisWeekEventsTopPosition = eventsList
            .indexOfFirstAfter(
                start = maxOf(
                    todayEventsTopPosition,
                    maxOf(
                        tomorrowEventsTopPosition,
                        maxOf(lateEventsTopPosition, 0)
                    )
                )
            ) { event ->
                event.startDate?.let {
                    cal.time = it
                    !TimeService.isBeforeToday(cal)
                            && !TimeService.isToday(cal)
                            && !TimeService.isTomorrow(cal)
                            && TimeService.isThisWeek(cal)
                } ?: false
            }
        // Tomorrow is excluded so an item dated tomorrow cannot open the next-week section.
        val nextWeekEventsTopPosition = eventsList
            .indexOfFirstAfter(maxOf(thisWeekEventsTopPosition, 0)) { event ->
                event.startDate?.let {
                    cal.time = it
                    TimeService.isNextWeek(cal)
                            && !TimeService.isTomorrow(cal)
                } ?: false
            }
        // Starts from the furthest of the this-week and next-week positions, with -1 treated as 0.
        val afterNextWeekEventsTopPosition = eventsList
            .indexOfFirstAfter(
                start = maxOf(
                    nextWeekEventsTopPosition,
                    maxOf(thisWeekEventsTopPosition, 0)
                )
            ) { event ->
                event.startDate?.let {
                    cal.time = it
                    TimeService.isAfterNextWeek(cal)
                } ?: false
            }

        // Headers are inserted into this copy, leaving eventsList and its positions unchanged.
        val outcome: MutableList<CalendarEvent> = ArrayList(eventsList)

        // Counts inserted headers, since each one shifts later items right by one. Example: late
        // at 0 and today at 3 gives LATE at 0, then TODAY at 3 + 1 = 4.
        var headersOffset = 0
        // LATE needs no offset because no header has been inserted before it.
        if (lateEventsTopPosition != -1) {
            outcome.add(
                index = lateEventsTopPosition,
                element = CalendarEventHeader(EventHeader.LATE.id),
            )
            headersOffset++
        }
        if (todayEventsTopPosition != -1) {
            outcome.add(
                index = todayEventsTopPosition + headersOffset,
                element = CalendarEventHeader(EventHeader.TODAY.id),
            )
            headersOffset++
        }
        if (tomorrowEventsTopPosition != -1) {
            outcome.add(
                index = tomorrowEventsTopPosition + headersOffset,
                element = CalendarEventHeader(EventHeader.TOMORROW.id),
            )
            headersOffset++
        }
        if (thisWeekEventsTopPosition != -1) {
            outcome.add(
                index = thisWeekEventsTopPosition + headersOffset,
                element = CalendarEventHeader(EventHeader.THIS_WEEK.id),
            )
            headersOffset++
        }
        if (nextWeekEventsTopPosition != -1) {
            outcome.add(
                index = nextWeekEventsTopPosition + headersOffset,
                element = CalendarEventHeader(EventHeader.NEXT_WEEK.id),
            )
            headersOffset++
        }
        // No increment follows, since FUTURE is the last header inserted.
        if (afterNextWeekEventsTopPosition != -1) {
            outcome.add(
                index = afterNextWeekEventsTopPosition + headersOffset,
                element = CalendarEventHeader(EventHeader.FUTURE.id),
            )
        }

        // With no matching sections, outcome is just the filtered items.
        return outcome
    }
}
