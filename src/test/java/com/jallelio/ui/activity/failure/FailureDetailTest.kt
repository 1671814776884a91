/*
 * Opens failures by their description and checks what the main screen shows, then completes one
 * through the stop screen and reads the result from the server's failures dump. A last test checks
 * the Failure model's ordering of scheduled events without any screen.
 */
package com.jallelio.ui.activity.failure

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jallelio.ui.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A failure's main screen from the list, and stopping it through the stop screen. */
@RunWith(RobolectricTestRunner::class)
class FailureDetailTest : FailureJobsBase() {

    @Test
    fun opensAFailureFromTheListWithItsStateAndLocation() {
        val main = openFailure("Fuga de gas no chiller")
        val texts = main.window.decorView.texts()
        assertTrue(texts.toString(), texts.any { it.contains("Fuga de gas no chiller") })
        assertEquals("Paused", main.findViewById<TextView>(id("tv_failure_main_state")).text.toString())
        assertTrue(texts.toString(), texts.any { it.contains("Cobertura") })
    }

    @Test
    fun completesAFailureThroughTheStopScreen() {
        val main = openFailure("Bomba faz barulho")
        click(main, "ll_failure_main_stop_failure")
        val stop = next(main)
        val state = stop.findViewById<Spinner>(id("spn_failure_stop_state_one"))
        // Position 0 of the state spinner is the choice this test expects to complete the failure;
        // idling lets the screen react before the description is typed.
        state.setSelection(0)
        idle()
        stop.findViewById<EditText>(id("et_failure_stop_description")).setText("Rolamento trocado")
        click(stop, "btn_failure_stop_finish")

        // The stop screen finishing marks that the state change was sent.
        waitLong("the stop screen to close") { stop.isFinishing.takeIf { it } }
        // Looks up failure 2 in the server's dump; first() throws if it is absent.
        val failure = com.google.gson.JsonParser.parseString(server.dump("failures")).asJsonArray
            .map { it.asJsonObject }.first { it.get("failure_id").asInt == 2 }
        assertEquals("COMPLETED", failure.get("state").asString)
        assertEquals("Rolamento trocado", failure.get("state_description").asString)
    }

    @Test
    fun listsAScheduledEventNotYetStartedFirst() {
        val start = java.util.Date()
        fun event(date: java.util.Date?) = com.jallelio.database.model.FailureEvent().apply { status = "SCHEDULED"; scheduleWorkId = 1; startDate = date }
        // Both events are SCHEDULED with scheduleWorkId 1 and differ only in whether they have a
        // start date.
        val failure = com.jallelio.database.model.Failure().apply { events = listOf(event(null), event(start)) }
        // The event with no start date is listed before the one started at start.
        assertEquals(listOf(null, start), failure.myFailureScheduledEvents.map { it.startDate })
    }
}
