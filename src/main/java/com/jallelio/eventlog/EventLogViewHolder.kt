/*
 * Fills one event log row from an EventLog. Each optional section is shown only when its
 * controlling field is non-null and is hidden otherwise. Views are recycled, so each bind sets
 * every section's visibility again.
 */
package com.jallelio.eventlog

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.event_logs_list_item.view.*

class EventLogViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    fun bind(eventLog: EventLog) {

        view.eventId.text = eventLog.eventId

        view.operatorName.text = eventLog.operatorName

        // statusTagColor is used as a drawable resource id, not as a color value.
        view.statusBackgroundLayout.background = ContextCompat.getDrawable(view.context, eventLog.statusTagColor)

        view.startDateLayout.visibility = eventLog.startDate?.let {
            view.startDateLabel.text = it
            View.VISIBLE
        } ?: View.GONE

        view.endDateLayout.visibility = eventLog.endDate?.let {
            view.endDateLabel.text = it
            View.VISIBLE
        } ?: View.GONE

        // Visibility depends only on lastStatusChangeDate being non-null. The date itself is never
        // shown, and null status or label strings leave their texts empty.
        view.statusLayout.visibility = eventLog.lastStatusChangeDate?.let {
            view.statusTextTranslated.text = eventLog.status
            view.datePrefixLabel.text = eventLog.datePrefixLabel
            view.dateLabelWithoutUser.text = eventLog.dateLabel

            View.VISIBLE

        } ?: View.GONE

    }
}
