// What the kotlin-android-extensions plugin generated for layout/calendar_events_list_fragment.xml, written as plain
// source: the views AbstractEventsFragment uses, each looked up by id in a View.
package kotlinx.android.synthetic.main.calendar_events_list_fragment.view

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jallelio.activity.R

/**
 * Each property runs findViewById on its receiver every time it is read, so nothing is cached and
 * repeated reads repeat the tree search. The receiver must be a view whose subtree holds these
 * ids, such as the root of calendar_events_list_fragment.
 */
val View.contentLayout: FrameLayout get() = findViewById(R.id.contentLayout)
val View.errorLayout: LinearLayout get() = findViewById(R.id.errorLayout)
val View.eventsView: RecyclerView get() = findViewById(R.id.eventsView)
val View.loadingBar: ProgressBar get() = findViewById(R.id.loadingBar)
val View.loadingIllustration: ImageView get() = findViewById(R.id.loadingIllustration)
val View.loadingLayout: LinearLayout get() = findViewById(R.id.loadingLayout)
val View.noResultsLayout: LinearLayout get() = findViewById(R.id.noResultsLayout)
val View.swipeRefreshLayout: SwipeRefreshLayout get() = findViewById(R.id.swipeRefreshLayout)
/**
 * Typed by the declared property, so the view with this id must be a Button.
 */
val View.tryAgainErrorButton: Button get() = findViewById(R.id.tryAgainErrorButton)
