/*
 * Turns a list of completed calendar events into a list with section headers for today, yesterday,
 * this week, last week and earlier. decorateModelList first keeps only event items, then finds for
 * each section the index of the first item whose completeDate falls in it. Each search after the
 * first starts from the positions already found for the earlier sections. It then copies the items
 * and inserts one header per section found, shifting each later index by the number of headers
 * already added.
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
 * Built for CalendarEventType.COMPLETE, with the page size read from
 * PreferenceService.calendarOtherEventsPageSize when the instance is created.
 */
@OpenForTesting
class CompleteEventsMapper : AbstractEventsMapper(
    eventType = CalendarEventType.COMPLETE,
    pageSize = PreferenceService.calendarOtherEventsPageSize,
) {

    override fun getTag(): String {
        return "CompleteEventsMapper"
    }

    /*
        Compute the section headers position and return a list that includes those headers.
     */
    override fun decorateModelList(
        list: List<CalendarEvent>,
    ): List<CalendarEvent> {
        // Only CalendarEventItem entries are kept, so every index computed below refers to this
        // filtered list and not to the input list.
        val eventsList = list.filterIsInstance<CalendarEventItem>()
        // One Calendar is shared by all the predicates below; each predicate sets cal.time before
        // calling TimeService, so every check reads the date of the event being tested.
        val cal = DateTime.getCalendar()
        // An item with a null completeDate never matches, here or in any later search; the result
        // is -1 when no item was completed today.
        val firstTodayPos = eventsList
            .indexOfFirst { event ->
                event.completeDate?.let {
                    cal.time = it
                    TimeService.isToday(cal)
                } ?: false
            }
        // maxOf with 0 turns a missing today section (-1) into a search that starts from the
        // beginning of the list.
        val firstYesterdayPos = eventsList
            .indexOfFirstAfter(maxOf(firstTodayPos, 0)) { event ->
                event.completeDate?.let {
                    cal.time = it
                    TimeService.isYesterday(cal)
                } ?: false
            }
        // Marks where the today and yesterday items end; it is -1 when neither section was found,
        // and it only serves as the start for later searches, never as a header position.
        val lastDayPos = when {
            maxOf(firstTodayPos, firstYesterdayPos) != -1 -> eventsList
                .indexOfFirstAfter(
                    start = maxOf(firstTodayPos, firstYesterdayPos)
                ) { event ->
                    event.completeDate?.let {
                        cal.time = it
                        !TimeService.isToday(cal) && !TimeService.isYesterday(cal)
                    } ?: false
                }
            else -> -1
        }
        // Today and yesterday are excluded so an item from those days cannot open the this-week
        // section.
        val firstThisWeekPos = eventsList
            .indexOfFirstAfter(maxOf(lastDayPos, 0)) { event ->
                event.completeDate?.let {
                    cal.time = it
                    TimeService.isThisWeek(cal)
                            && !TimeService.isToday(cal)
                            && !TimeService.isYesterday(cal)
                } ?: false
            }
        // Starts from the furthest of the earlier positions, treating -1 as 0.
        val firstLastWeekPos = eventsList
            .indexOfFirstAfter(
                maxOf(
                    maxOf(
                        lastDayPos,
                        firstThisWeekPos
                    ),
                    0
                )
            ) { event ->
                event.completeDate?.let {
                    cal.time = it
                    TimeService.isLastWeek(cal)
                            && !TimeService.isThisWeek(cal)
                            && !TimeService.isToday(cal)
                            && !TimeService.isYesterday(cal)
                } ?: false
            }
        // The exclusions keep an item that belongs to any earlier section from opening the past
        // section.
        val firstPastPos = eventsList
            .indexOfFirstAfter(
                maxOf(
                    maxOf(maxOf(lastDayPos, firstThisWeekPos), firstLastWeekPos),
                    0
                )
            ) { event ->
                event.completeDate?.let {
                    cal.time = it
                    TimeService.isBeforeLastWeek(cal)
                            && !TimeService.isLastWeek(cal)
                            && !TimeService.isThisWeek(cal)
                            && !TimeService.isToday(cal)
                            && !TimeService.isYesterday(cal)
                } ?: false
            }

        // Headers are inserted into this copy, so eventsList keeps the positions computed above.
        val outcome: MutableList<CalendarEvent> = ArrayList(eventsList)

        // Each inserted header pushes later items one place right, so every position from
        // eventsList is shifted by the number of headers already inserted. Example: with five
        // items, today at 0 and yesterday at 2, TODAY goes in at 0, the yesterday item moves to 3,
        // and YESTERDAY is inserted at 2 + 1 = 3.
        var headersOffset = 0
        // Headers must be inserted in list order, top to bottom, for headersOffset to stay
        // correct.
        if (firstTodayPos != -1) {
            outcome.add(
                index = firstTodayPos + headersOffset,
                element = CalendarEventHeader(EventHeader.TODAY.id),
            )
            headersOffset++
        }
        if (firstYesterdayPos != -1) {
            outcome.add(
                index = firstYesterdayPos + headersOffset,
                element = CalendarEventHeader(EventHeader.YESTERDAY.id),
            )
            headersOffset++
        }
        if (firstThisWeekPos != -1) {
            outcome.add(
                index = firstThisWeekPos + headersOffset,
                element = CalendarEventHeader(EventHeader.THIS_WEEK.id),
            )
            headersOffset++
        }
        if (firstLastWeekPos != -1) {
            outcome.add(
                index = firstLastWeekPos + headersOffset,
                element = CalendarEventHeader(EventHeader.LAST_WEEK.id),
            )
            headersOffset++
        }
        // No increment follows, since no header is inserted after this one.
        if (firstPastPos != -1) {
            outcome.add(
                index = firstPastPos + headersOffset,
                element = CalendarEventHeader(EventHeader.PAST.id),
            )
        }

        // When no item matches any section, outcome holds only the filtered items, with no
        // headers.
        return outcome
    }
}
