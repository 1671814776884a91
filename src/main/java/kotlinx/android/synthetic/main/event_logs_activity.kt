// What the kotlin-android-extensions plugin generated for layout/event_logs_activity.xml, written as plain
// source: the views EventLogActivity uses, each looked up by id in the Activity.
package kotlinx.android.synthetic.main.event_logs_activity

import android.app.Activity
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import jallelio.activity.R

val Activity.eventLogsView: RecyclerView get() = findViewById(R.id.eventLogsView)
val Activity.placeholder: LinearLayout get() = findViewById(R.id.placeholder)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
