package com.jallelio.ui.activity.observation

import android.widget.EditText
import com.jallelio.FromStart
import com.jallelio.ui.activity.failure.openFailure
import com.jallelio.ui.activity.failure.tap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** From the failure's main screen: its observation edited and saved to the server. */
@RunWith(RobolectricTestRunner::class)
class FailureObservationTest : FromStart() {

    @Test
    fun editsTheObservationOfAFailure() {
        val main = openFailure("Bomba faz barulho")
        // The button opens the screen once the failure is in the app's Room database; until then a tap does nothing.
        val observation = open(waitFor("the observation screen") { tap(main, "ll_failure_main_observation"); shadowOf(main).nextStartedActivity })
        val field = observation.findViewById<EditText>(id("observation_edit_text"))
        waitFor("the stored observation") { field.text.toString().takeIf { it == "Cliente pede urgencia" } }
        field.setText("Cliente pede urgencia; volta amanha")
        click(observation, "observation_button_save_changes")
        waitFor("the observation at the server") {
            server.dump("failures").takeIf { it.contains("\"observations\":\"Cliente pede urgencia; volta amanha\"") }
        }
        waitFor("the push done") { androidx.work.WorkManager.getInstance(app).getWorkInfosByTag("FailureModel").get().takeIf { it.isNotEmpty() && it.all { w -> w.state.isFinished } } }
        assertEquals(true, observation.isFinishing)
    }
}
