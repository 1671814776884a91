/*
 * Binds a header row by matching the event's id against the EventHeader ids and writing the
 * matching localized section title, from late and past through today to next week and hereafter;
 * the click listener is not used.
 */
package com.jallelio.calendar.view.adapter

import android.view.View
import android.widget.TextView
import com.jallelio.calendar.domain.event.model.CalendarEvent
import com.jallelio.calendar.domain.event.model.CalendarEventItem
import com.jallelio.calendar.view.model.EventHeader
import jallelio.activity.R

class CalendarEventHeaderViewHolder(val view: View) : CalendarEventViewHolder(view) {
    override fun bind(event: CalendarEvent, listener: (CalendarEventItem) -> Unit) {
        val headerTextView = view.findViewById<TextView>(R.id.headerText)

        // An id outside the listed headers falls back to the hereafter text, the same as FUTURE,
        // so the title is always overwritten on a recycled row.
        headerTextView.text = when (event.id) {
            EventHeader.LATE.id -> view.context.getString(com.jallelio.view.R.string.late)
            EventHeader.PAST.id -> view.context.getString(com.jallelio.view.R.string.past)
            EventHeader.LAST_WEEK.id -> view.context.getString(com.jallelio.view.R.string.last_week)
            EventHeader.YESTERDAY.id -> view.context.getString(com.jallelio.view.R.string.yesterday)
            EventHeader.TODAY.id -> view.context.getString(com.jallelio.view.R.string.today)
            EventHeader.TOMORROW.id -> view.context.getString(com.jallelio.view.R.string.tomorrow)
            EventHeader.THIS_WEEK.id -> view.context.getString(com.jallelio.view.R.string.this_week)
            EventHeader.NEXT_WEEK.id -> view.context.getString(com.jallelio.view.R.string.next_week)
            EventHeader.FUTURE.id -> view.context.getString(com.jallelio.view.R.string.hereafter)
            else -> view.context.getString(com.jallelio.view.R.string.hereafter)
        }
    }
}
