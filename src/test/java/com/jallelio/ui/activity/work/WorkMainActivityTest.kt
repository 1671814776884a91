/*
 * Each test opens its work through the calendar tabs from WorkFromStart and checks the outcome in
 * the server's dumps rather than only on screen. The lifecycle test relies on status, which
 * returns its first read. Every later step wraps that read in takeIf, so the test waits for each
 * status change in turn.
 */
package com.jallelio.ui.activity.work

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * From the calendar: a scheduled work started, paused and completed; the observation of a running
 * work written; the task list of a scheduled work. Each takes its own work, as the server lives for the class.
 */
@RunWith(RobolectricTestRunner::class)
class WorkMainActivityTest : WorkFromStart() {

    /**
     * Reads the status of the given event from the server's events dump. first throws when the
     * event is missing.
     */
    private fun status(event: Int) = waitFor("event $event") {
        com.google.gson.JsonParser.parseString(server.dump("events")).asJsonArray.map { it.asJsonObject }
            .first { it["event_id"].asInt == event }["status"].asString
    }

    @Test
    fun startsPausesAndCompletesAScheduledWork() {
        val calendar = openCalendar()
        val work = openWork(calendar, 0, "Revisao bombas")
        assertEquals("Revisao bombas", text(work, "tv_work_name"))
        val running = startWork(work)
        // This check reads the status once, straight after startWork, with no retry on its value.
        assertEquals("RUNNING", status(51))
        click(running, "ll_pause_work")
        waitFor("paused") { status(51).takeIf { it == "PAUSED" } }
        click(running, "ll_active_work_main_complete_work")
        waitFor("completed") { status(51).takeIf { it == "COMPLETED" } }
    }

    @Test
    fun writesTheObservationOfAWork() {
        val work = openWork(openCalendar(), 1, "Inspecao quadro eletrico")
        click(work, "ll_observations")
        val observation = next(work)
        // The field starts empty and is filled from the stored observation. Waiting for non-empty
        // text keeps the test from reading or overwriting it before it loads.
        val field = waitFor("the stored observation") { observation.findViewById<android.widget.EditText>(id("et_work_observation"))?.takeIf { it.text.isNotEmpty() } }
        assertEquals("Levar escadote", field.text.toString())
        field.setText("Levar escadote e luvas")
        click(observation, "btn_work_observation_save")
        waitFor("the saved observation") { observation.takeIf { it.isFinishing } }
        assertTrue(server.dump("schedule_works").contains("\"observation\":\"Levar escadote e luvas\""))
    }

    @Test
    fun listsTheTasksOfAWork() {
        val work = openWork(openCalendar(), 0, "Preventiva chillers")
        click(work, "ll_list_elements_procedures")
        val info = next(work)
        val list = waitFor("the task list") { info.findViewById<android.widget.ListView>(id("list"))?.takeIf { (it.adapter?.count ?: 0) > 0 } }
        // Each adapter item is a map keyed by info_title. Sorting the titles makes the check
        // independent of the list's order.
        assertEquals(listOf("Limpar filtros", "Verificar temperatura"),
            (0 until list.adapter.count).map { (list.adapter.getItem(it) as Map<*, *>)["info_title"] }.sortedBy { it.toString() })
    }
}
