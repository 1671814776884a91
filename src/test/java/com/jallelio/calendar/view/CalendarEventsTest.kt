package com.jallelio.calendar.view

import com.jallelio.ui.activity.work.WorkFromStart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The work calendar from the home screen, its tabs from the server and, offline, from the device. */
@RunWith(RobolectricTestRunner::class)
class CalendarEventsTest : WorkFromStart() {

    @Test
    fun listsTheOperatorsScheduledAndActiveWorks() {
        val calendar = openCalendar()
        assertEquals(listOf("Preventiva chillers", "Revisao bombas"), workNames(tab(calendar, 0, 2)))
        // The active tab: the running special work and a failure in resolution (a row without a work name).
        assertEquals(listOf("", "Inspecao quadro eletrico"), workNames(tab(calendar, 1, 2)))
    }

    @Test
    fun offlineTheCalendarListsTheWorksStoredOnTheDevice() {
        val calendar = openCalendar()
        tab(calendar, 0, 2)
        calendar.finish()
        online(internet = false)
        val offline = open(android.content.Intent(app, CalendarEventsActivity::class.java))
        assertEquals(listOf("Preventiva chillers", "Revisao bombas"), workNames(tab(offline, 0, 2)))
    }
}
