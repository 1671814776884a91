/*
 * Backs the event log RecyclerView with a private copy of the list passed to setData. Each item
 * inflates the same row layout, and EventLogViewHolder binds it by position.
 */
package com.jallelio.eventlog

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jallelio.activity.R

class EventLogAdapter : RecyclerView.Adapter<EventLogViewHolder>() {

    private val eventLogs = ArrayList<EventLog>()

    /**
     * The list is copied rather than kept, so later changes to the caller's list do not reach the
     * adapter until setData runs again.
     */
    internal fun setData(eventLogs: List<EventLog>) {
        this.eventLogs.clear()
        this.eventLogs.addAll(eventLogs)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventLogViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.event_logs_list_item, parent, false)

        return EventLogViewHolder(view)
    }


    override fun onBindViewHolder(holder: EventLogViewHolder, pos: Int) {
        holder.bind(eventLogs[pos])
    }

    override fun getItemCount(): Int = eventLogs.size
}
