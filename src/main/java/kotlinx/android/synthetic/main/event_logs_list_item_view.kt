// What the kotlin-android-extensions plugin generated for layout/event_logs_list_item.xml, written as plain
// source: the views EventLogViewHolder uses, each looked up by id in a View.
package kotlinx.android.synthetic.main.event_logs_list_item.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import jallelio.activity.R

val View.dateLabelWithoutUser: TextView get() = findViewById(R.id.dateLabelWithoutUser)
val View.datePrefixLabel: TextView get() = findViewById(R.id.datePrefixLabel)
val View.endDateLabel: TextView get() = findViewById(R.id.endDateLabel)
val View.endDateLayout: LinearLayout get() = findViewById(R.id.endDateLayout)
val View.eventId: TextView get() = findViewById(R.id.eventId)
val View.operatorName: TextView get() = findViewById(R.id.operatorName)
val View.startDateLabel: TextView get() = findViewById(R.id.startDateLabel)
val View.startDateLayout: LinearLayout get() = findViewById(R.id.startDateLayout)
val View.statusBackgroundLayout: LinearLayout get() = findViewById(R.id.statusBackgroundLayout)
val View.statusLayout: LinearLayout get() = findViewById(R.id.statusLayout)
val View.statusTextTranslated: TextView get() = findViewById(R.id.statusTextTranslated)
