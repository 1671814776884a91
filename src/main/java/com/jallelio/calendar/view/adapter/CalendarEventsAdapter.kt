/*
 * Feeds a RecyclerView from an in-memory list of events. It creates a header or item holder from
 * each event's viewType and binds it with the shared click listener. New lists arrive through
 * setData, which diffs against the current list so that only changed rows are animated and
 * rebound.
 */
package com.jallelio.calendar.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.jallelio.calendar.domain.event.model.CalendarEvent
import com.jallelio.calendar.domain.event.model.CalendarEventItem
import com.jallelio.calendar.domain.event.model.TYPE_HEADER
import jallelio.activity.R

class CalendarEventsAdapter(private val listener: (CalendarEventItem) -> Unit) :
    RecyclerView.Adapter<CalendarEventViewHolder>() {

    private val items = mutableListOf<CalendarEvent>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarEventViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // View type 1 is a header row; anything else is an event row
        return when (viewType) {
            TYPE_HEADER -> CalendarEventHeaderViewHolder(
                inflater.inflate(
                    R.layout.calendar_events_list_header_item, parent, false
                )
            )
            else -> CalendarEventItemViewHolder(
                inflater.inflate(
                    R.layout.calendar_events_list_item, parent, false
                )
            )
        }
    }

    override fun onBindViewHolder(holder: CalendarEventViewHolder, pos: Int) {
        holder.bind(items[pos], listener)
    }

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun getItemCount(): Int = items.size

    fun setData(data: List<CalendarEvent>) {
        // The diff must run before items is cleared, because CalendarEventDiff keeps a reference
        // to this same mutable list as its old side.
        val result = DiffUtil.calculateDiff(CalendarEventDiff(items, data))

        items.clear()
        items.addAll(data)

        // Updates are dispatched after the list is replaced, so the rebinds they trigger read the
        // new items.
        result.dispatchUpdatesTo(this)
    }
}
