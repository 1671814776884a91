/*
 * Opens an element's screen, then starts an execution activity directly with a task in
 * HTTP_RESULT, saves, and reads the stub server's tables to see what the save sent. The
 * manual-task test follows the new element registry to its metering row; the failure test sets the
 * status radio button before saving and finds the registry by the id that its task JSON names.
 */
package com.jallelio.element

import android.content.Intent
import android.widget.RadioButton
import android.widget.TextView
import com.google.gson.JsonParser
import com.jallelio.element.failure.ElementFailureExecutionActivity
import com.jallelio.element.task.ElementTaskExecutionActivity
import com.jallelio.ui.activity.element.ElementTaskJobs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The element package's execution screens. Nothing in the app starts them; declared in the manifest, they
 * run when started with the extras they read (the task as JSON in HTTP_RESULT, the failure id), for the element
 * whose screen is open; they send the execution to element.php.
 */
@RunWith(RobolectricTestRunner::class)
class ElementExecutionTest : ElementTaskJobs() {

    /**
     * Parses the stub server's element_registries dump into JSON objects; the manual test takes
     * the last row as the one its save appended.
     */
    private fun registries() = JsonParser.parseString(server.dump("element_registries")).asJsonArray.map { it.asJsonObject }

    @Test
    fun executesAManualTaskWithItsMetering() {
        openElementById("1")
        // The metering value "8", inside the given range of 4 to 12, is the value the test later
        // expects to find stored.
        val task = """{"task": [{"maintenance_procedure_id": "1", "type": "PREVENTIVE", "task": "Verificar temperatura",
            "description": "Medir a temperatura de saida da agua", "element_registry_id": null, "observation": null}],
            "metering": [{"category_metering_id": "1", "name": "Temperatura de saida", "type": "RANGE", "unit": "C",
            "min_value": 4, "max_value": 12, "value": "8"}], "material": []}"""
        val screen = open(Intent(app, ElementTaskExecutionActivity::class.java).putExtra("HTTP_RESULT", task))
        waitFor("the task shown") { screen.findViewById<TextView>(id("taskName"))?.takeIf { it.text == "Verificar temperatura" } }
        click(screen, "saveButton")

        // The screen finishes once saving is done; waiting on isFinishing rather than a fixed
        // delay covers the round trip to the stub server.
        waitFor("the task executed", 60) { screen.takeIf { it.isFinishing } }
        assertEquals(1, shadowOf(screen).resultCode)
        val done = registries().last()
        assertEquals("MANUAL_TASK", done["action"].asString)
        assertEquals(1, done["element_id"].asInt)
        val metering = JsonParser.parseString(server.dump("metering_registries")).asJsonArray.map { it.asJsonObject }
            .single { it["element_registry_id"].asInt == done["element_registry_id"].asInt }
        assertEquals("8", metering["value"].asString)
    }

    @Test
    fun executesAFailuresTaskWithTheChosenState() {
        openElementById("2")
        // element_registry_id "4" is the registry that the assertion below reads back by that id
        // to find the stored status.
        val task = """{"task": [{"maintenance_procedure_id": null, "type": "CORRECTIVE", "task": "Verificar vedantes",
            "description": null, "element_registry_id": "4", "observation": null}], "metering": [], "material": []}"""
        val screen = open(Intent(app, ElementFailureExecutionActivity::class.java).putExtra("HTTP_RESULT", task).putExtra("failure_id", "2"))
        waitFor("the task shown") { screen.findViewById<TextView>(id("taskName"))?.takeIf { it.text == "Verificar vedantes" } }
        // The radio button is set directly instead of clicked; COMPLETED is the status the stored
        // registry must then carry.
        screen.findViewById<RadioButton>(id("statusCompleted")).isChecked = true
        click(screen, "saveButton")

        waitFor("the task executed", 60) { screen.takeIf { it.isFinishing } }
        assertEquals("COMPLETED", registries().single { it["element_registry_id"].asInt == 4 }["status"].asString)
    }
}
