package com.jallelio.eventlog

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.jallelio.database.model.ScheduleWork
import com.jallelio.database.model.ScheduledEvent
import com.jallelio.ui.activity.work.WorkFromStart
import com.jallelio.ui.activity.failure.openFailure
import com.jallelio.ui.activity.failure.tap
import com.jallelio.ui.texts
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the failure's main screen: the event log of a failure, read from the server; from a work's, the work's as its event was read. */
@RunWith(RobolectricTestRunner::class)
class EventLogTest : WorkFromStart() {

    @Test
    fun showsTheEventsOfAFailure() {
        val main = openFailure("Bomba faz barulho")
        tap(main, "ll_more_events")
        assertTrue(firstRow(next(main)).contains("Ana Martins"))
    }

    @Test
    fun showsTheEventsOfAWork() {
        val work = openWork(openCalendar(), 1, "Inspecao quadro eletrico")
        click(work, "ll_more_events")
        assertTrue(firstRow(next(work)).contains("Ana Martins"))
    }

    @Test
    fun listsAWorksEventNotYetStartedFirst() {
        val start = Date()
        val work = ScheduleWork().apply { events = listOf(ScheduledEvent().apply { operatorId = 1 }, ScheduledEvent().apply { operatorId = 1; startDate = start }) }
        assertEquals(listOf(null, start), work.eventList.map { it.startDate })
    }

    /** The texts of the log's first row, once it lists events. */
    private fun firstRow(log: Activity): String {
        val rows = waitFor("the events") { log.findViewById<RecyclerView>(id("eventLogsView"))?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        rows.measure(0, 0); rows.layout(0, 0, 1080, 2000)
        return rows.getChildAt(0).texts().joinToString()
    }
}
