package com.jallelio.eventlog

import androidx.recyclerview.widget.RecyclerView
import com.jallelio.FromStart
import com.jallelio.ui.activity.failure.openFailure
import com.jallelio.ui.activity.failure.tap
import com.jallelio.ui.texts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 48 from the failure's main screen: the event log of a failure, read from the server. */
@RunWith(RobolectricTestRunner::class)
class EventLogTest : FromStart() {

    @Test
    fun showsTheEventsOfAFailure() {
        val main = openFailure("Bomba faz barulho")
        tap(main, "ll_more_events")
        val log = next(main)
        val rows = waitFor("the failure's events") {
            log.findViewById<RecyclerView>(id("eventLogsView"))?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }
        }
        rows.measure(0, 0); rows.layout(0, 0, 1080, 2000)
        assertTrue(rows.getChildAt(0).texts().joinToString().contains("Ana Martins"))
    }
}
