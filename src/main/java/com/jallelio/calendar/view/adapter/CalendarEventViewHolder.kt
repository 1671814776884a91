/*
 * Shared base for the header and item holders, so the adapter can bind any CalendarEvent with the
 * listener without knowing which row kind it holds.
 */
package com.jallelio.calendar.view.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jallelio.calendar.domain.event.model.CalendarEvent
import com.jallelio.calendar.domain.event.model.CalendarEventItem

abstract class CalendarEventViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(event: CalendarEvent, listener: (CalendarEventItem) -> Unit)
}
