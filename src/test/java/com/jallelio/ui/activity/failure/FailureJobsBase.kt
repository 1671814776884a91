package com.jallelio.ui.activity.failure

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jallelio.FromStart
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
        (0 until rv.childCount).map { textsOf(rv.getChildAt(it)).joinToString("|") }
    } ?: emptyList()

    fun textsOf(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { textsOf(v.getChildAt(it)) }
        else -> emptyList()
    }
}
