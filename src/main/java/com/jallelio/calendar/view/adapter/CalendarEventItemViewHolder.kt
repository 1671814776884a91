/*
 * Fills one event row from a CalendarEventItem. Text fields are copied straight in, and each
 * optional part (observations, supplier, SLA bar, tags, audit values, offline icon, progress,
 * status) is shown or hidden from its data. The work type chooses a coloured square and an icon.
 * Drawables are loaded through Glide from resource ids, and tapping the row hands the event back
 * to the adapter's listener. Events that are not items leave the row untouched.
 */
package com.jallelio.calendar.view.adapter

import android.graphics.PorterDuff
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.jallelio.calendar.domain.event.model.CalendarEvent
import com.jallelio.calendar.domain.event.model.CalendarEventItem
import com.jallelio.calendar.domain.event.model.CalendarEventWorkType
import com.jallelio.v3.extensions.hasContent
import jallelio.activity.R

class CalendarEventItemViewHolder(val view: View) : CalendarEventViewHolder(view) {
    override fun bind(event: CalendarEvent, listener: (CalendarEventItem) -> Unit) {
        // Only items are drawn; a header-type event passed here binds nothing.
        if (event is CalendarEventItem) {
            view.apply {
                findViewById<TextView>(R.id.workId).text = event.remoteWorkId
                findViewById<TextView>(R.id.scheduleWorkId).text = event.remoteScheduledWorkId.toString()
                findViewById<TextView>(R.id.workName).text = event.workName
                // Every optional part sets its visibility in both branches, since a recycled row
                // would otherwise keep the previous event's shown or hidden state.
                event.workObservation?.let {
                    findViewById<TextView>(R.id.workObservations).apply {
                        text = it
                        visibility = View.VISIBLE
                    }
                } ?: run {
                    findViewById<TextView>(R.id.workObservations).visibility = View.GONE
                }
                findViewById<TextView>(R.id.workClient).text = event.clientName
                findViewById<TextView>(R.id.workLocal).text = event.localName

                // The supplier name is written only when there is content; otherwise the whole
                // supplier layout is hidden.
                if (event.supplier.hasContent()) {
                    findViewById<LinearLayout>(R.id.supplierLayout).visibility = VISIBLE
                    findViewById<TextView>(R.id.supplierName).text = event.supplier
                } else findViewById<LinearLayout>(R.id.supplierLayout).visibility = GONE

                // A non-null SLA value shows the bar, converted with toInt, and its colour band is
                // chosen in setSlaPercentage.
                event.slaPercentage?.let {
                    findViewById<LinearLayout>(R.id.slaLayout).visibility = VISIBLE

                    val progressBar = findViewById<ProgressBar>(R.id.slaProgress)
                    setSlaPercentage(progressBar, percentage = it.toInt())
                } ?: run {
                    findViewById<LinearLayout>(R.id.slaLayout).visibility = GONE
                }

                // The confirmed, planned and external tags are independent, so any combination of
                // the three can show at once.
                findViewById<LinearLayout>(R.id.confirmedTagLayout).visibility =
                    if (event.isConfirmed) VISIBLE else GONE
                findViewById<LinearLayout>(R.id.plannedTagLayout).visibility =
                    if (event.isPlanned) VISIBLE else GONE
                findViewById<LinearLayout>(R.id.externalTagLayout).visibility =
                    if (event.isExternal) VISIBLE else GONE

                // The audit score and value appear only for AUDIT work; other types hide both
                // views.
                if (event.workType == CalendarEventWorkType.AUDIT) {
                    findViewById<TextView>(R.id.auditScore).text = event.auditScore
                    findViewById<TextView>(R.id.auditValues).text = event.auditValue

                    findViewById<TextView>(R.id.auditScore).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.auditValues).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.auditScore).visibility = View.GONE
                    findViewById<TextView>(R.id.auditValues).visibility = View.GONE
                }
                findViewById<TextView>(R.id.workStartDatePrefix).text = event.startDatePrefix

                val currentDate = event.dateLabel
                findViewById<TextView>(R.id.workStartDate).text = currentDate

                // offlineIcon is a drawable resource id. Inside apply, the inner findViewById is
                // called on the ImageView itself, which matches its own id, so Glide loads into
                // that same view.
                event.offlineIcon?.let {
                    findViewById<ImageView>(R.id.offlineIndicator).apply {
                        Glide.with(this@CalendarEventItemViewHolder.view).load(ContextCompat.getDrawable(context, it))
                            .into(findViewById(R.id.offlineIndicator))

                        visibility = View.VISIBLE
                    }
                } ?: run {
                    findViewById<ImageView>(R.id.offlineIndicator).visibility = View.GONE
                }

                if (event.eventObservation.hasContent()) {
                    findViewById<TextView>(R.id.eventObservation).apply {
                        text = event.eventObservation

                        visibility = View.VISIBLE
                    }
                } else {
                    findViewById<TextView>(R.id.eventObservation).visibility = View.GONE
                }

                // The bar receives the value as an Int while the label prints it as given plus "
                // %", so 40 gives a bar at 40 and the text "40 %".
                event.progress?.let { progress ->
                    findViewById<RelativeLayout>(R.id.eventProgressLayout).apply {
                        findViewById<ProgressBar>(R.id.eventProgress).progress = progress.toInt()
                        findViewById<TextView>(R.id.eventProgressText).text = "$progress %"
                        visibility = View.VISIBLE
                    }
                } ?: run {
                    findViewById<RelativeLayout>(R.id.eventProgressLayout).visibility = View.GONE
                }

                val eventType = event.workType
                val eventStatus = event.workStatusLabel

                // Each work type maps to a background square and an icon; any other type falls
                // back to the PREVENTIVE green square and scheduled icon.
                val (squareBackground, eventIcon) = when (eventType) {
                    CalendarEventWorkType.PREVENTIVE -> Pair(R.drawable.square_green, R.drawable.ic_scheduled_white)
                    CalendarEventWorkType.FAILURE -> Pair(R.drawable.square_red, R.drawable.ic_action_corrective_white)
                    CalendarEventWorkType.SPECIAL -> Pair(R.drawable.square_yellow, R.drawable.ic_constructor)
                    CalendarEventWorkType.AUDIT -> Pair(R.drawable.square_blue, R.drawable.ic_audit_white)
                    CalendarEventWorkType.HOUSEKEEPING -> Pair(R.drawable.square_dark_blue, R.drawable.ic_broom)
                    else -> Pair(R.drawable.square_green, R.drawable.ic_scheduled_white)
                }

                // The status text and its colour resource are applied only when there is a label;
                // without one the status view is hidden.
                if (eventStatus != null) {
                    val eventStatusColor = event.workStatusColor
                    findViewById<TextView>(R.id.workStatus).apply {
                        setTextColor(
                            ContextCompat.getColor(
                                context, eventStatusColor
                            )
                        )
                    }

                    findViewById<TextView>(R.id.workStatus).apply {
                        visibility = View.VISIBLE // Show the TextView
                        text = eventStatus // Set the eventStatus
                    }
                } else {
                    findViewById<TextView>(R.id.workStatus).visibility =
                        View.GONE // Hide the TextView
                }

                // The square is set as the frame's background, and Glide loads the icon over it.
                findViewById<FrameLayout>(R.id.workTypeTypeIconBackground).background =
                    ContextCompat.getDrawable(context, squareBackground)
                Glide.with(this@CalendarEventItemViewHolder.view).load(ContextCompat.getDrawable(context, eventIcon))
                    .into(findViewById(R.id.workTypeTypeIcon))

                // The listener is attached to the whole row on every bind, replacing the one from
                // the row's previous event.
                setOnClickListener { listener(event) }
            }
        }
    }

    /**
     * Picks a tint by band and sets the bar: 49 is under 50, 74 is under 75, 99 is under 100, and
     * 100 or more uses the full colour.
     */
    private fun setSlaPercentage(progressBar: ProgressBar, percentage: Int) {
        val backgroundTintRes = when {
            percentage < 50 -> R.color.sla_progress_color_less_than_50
            percentage < 75 -> R.color.sla_progress_color_less_than_75
            percentage < 100 -> R.color.sla_progress_color_less_than_100
            else -> R.color.sla_progress_color_100
        }

        // SRC_IN paints the chosen colour over the drawable's shape.
        progressBar.progressDrawable.setColorFilter(
            ContextCompat.getColor(
                progressBar.context,
                backgroundTintRes
            ), PorterDuff.Mode.SRC_IN
        )
        progressBar.progress = percentage
    }
}
