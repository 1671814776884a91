package com.jallelio.ui.activity.failure

import androidx.recyclerview.widget.RecyclerView
import com.jallelio.FromStart
import com.jallelio.ui.texts
import org.robolectric.Shadows.shadowOf

/** What the failure job tests share: the device's network, the rows a list shows. */
abstract class FailureJobsBase : FromStart() {

    /** Like waitFor, and lets the main looper's clock run on, for what the app posts with a delay. */
    fun <T> waitLong(what: String, value: () -> T?): T = waitFor(what) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250))
        value()
    }

    /** The texts of each row a list lays out. */
    fun rows(list: RecyclerView?): List<String> = list?.let { rv ->
        rv.measure(0, 0); rv.layout(0, 0, 1080, 6000)
        (0 until rv.childCount).map { rv.getChildAt(it).texts().joinToString("|") }
    } ?: emptyList()
}
