// What the kotlin-android-extensions plugin generated for layout/calendar_events_activity.xml, written as plain
// source: the views CalendarEventsActivity uses, each looked up by id in the Activity.
package kotlinx.android.synthetic.main.calendar_events_activity

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import jallelio.activity.R

val Activity.filtersNotification: TextView get() = findViewById(R.id.filtersNotification)
val Activity.offlineBar: TextView get() = findViewById(R.id.offlineBar)
val Activity.rootLayout: LinearLayout get() = findViewById(R.id.rootLayout)
val Activity.tabLayout: TabLayout get() = findViewById(R.id.tabLayout)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.viewPager: ViewPager2 get() = findViewById(R.id.viewPager)
