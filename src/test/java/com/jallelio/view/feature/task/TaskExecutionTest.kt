/*
 * Drives a corrective task through from an element's screen: the element, opened from its tag,
 * then its failures, one failure, that failure's tasks and the execution screen. Each screen is
 * taken with next() from the one that started it. The test types an observation, saves, and checks
 * the registry the stub server stored.
 */
package com.jallelio.view.feature.task

import android.view.View
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.jallelio.ui.activity.element.ElementTaskJobs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A failure's tasks on an element (GET failures/{id}/elements/{id}/tasks) executed on the task screen (POST elements/{id}/execute/{registry}). */
@RunWith(RobolectricTestRunner::class)
class TaskExecutionTest : ElementTaskJobs() {

    @Test
    fun executesAFailuresTaskOnItsElement() {
        // The pump BC-01 (read by its tag) → its failures → "Bomba faz barulho", in resolution → its tasks.
        val element = openElement("04EE0002", "BC-01").get()
        click(element, "ll_element_main_corrective")
        val failures = next(element)
        row({ failures.findViewById<RecyclerView>(id("myRecyclerView")) }, "Bomba faz barulho").performClick()
        idle()
        val failure = next(failures)
        // later() runs on every attempt before the lookup, and the button must be visible, not
        // just present in the layout.
        waitFor("the failure's tasks button") { later(); failure.findViewById<View>(id("ll_failure_main_element_tasks"))?.takeIf { it.isShown } }
        click(failure, "ll_failure_main_element_tasks")
        val tasks = next(failure)
        // Waits until the adapter holds exactly one task before a row is picked.
        val list = waitFor("the failure's task on the pump", 60) { tasks.findViewById<ListView>(id("list"))?.takeIf { it.adapter?.count == 1 } }
        val task = row({ list }, "Verificar vedantes")
        // A ListView row is selected through performItemClick, which calls the list's item click
        // listener for position 0.
        list.performItemClick(task, 0, 0)
        idle()

        val execution = next(tasks)
        execution.findViewById<com.jallelio.view.components.TextInput>(id("taskObservation")).setText("Vedantes trocados")
        click(execution, "saveButton")

        // The execution screen finishing marks the end of the save; only after that is the
        // server's data read, once.
        waitFor("the task saved", 60) { execution.takeIf { it.isFinishing } }
        // single fails if registry 4 is missing or appears twice.
        val done = JsonParser.parseString(server.dump("element_registries")).asJsonArray.map { it.asJsonObject }.single { it["element_registry_id"].asInt == 4 }
        assertEquals("COMPLETED", done["status"].asString)
        assertEquals("Vedantes trocados", done["observation"].asString)
    }
}
