/*
 * Opens element CH-01's manual task list and runs its free-task screen, checking the outcome in
 * the fake server's element_registries dump and in the latest toast. Each test first reaches the
 * list through openTasks. It then opens the free-task screen through the fab and then fab1.
 * Registries are read fresh from the server on each call, so counts taken before and after an
 * action can be compared.
 */
package com.jallelio.ui.activity.element

import android.widget.EditText
import android.widget.ListView
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** An element's manual tasks (GET elements/{id}/maintenanceProcedures) and a free task executed on it (element.php execute_free_task). */
@RunWith(RobolectricTestRunner::class)
class ElementTasksTest : ElementTaskJobs() {

    /**
     * Parses the server's element_registries dump into JSON objects on every call, so each call
     * sees the server's current rows.
     */
    private fun registries() = JsonParser.parseString(server.dump("element_registries")).asJsonArray.map { it.asJsonObject }

    /** The element CH-01's task list, once it shows the procedures of its category. */
    private fun openTasks() = openElement("04EE0001", "CH-01").get().let { element ->
        click(element, "ll_element_main_tasks")
        val tasks = screen(shadowOf(element).nextStartedActivity)
        // Uses the longer wait and requires both manual tasks before any row is read.
        val list = waitFor("the element's two manual tasks", 60) { tasks.get().findViewById<ListView>(id("list"))?.takeIf { it.adapter?.count == 2 } }
        // Looking up the row also lays the list out, so its rows exist before the caller clicks
        // anything.
        row({ list }, "Limpar filtros")
        tasks
    }

    @Test
    fun executesAFreeTaskOnAnElement() {
        val tasks = openTasks()
        // fab is clicked before fab1, which is only clicked after it.
        click(tasks.get(), "fab")
        click(tasks.get(), "fab1")
        // The started intent is kept so the free-task result can be handed back to the list later,
        // the way the system would.
        val started = shadowOf(tasks.get()).nextStartedActivity
        val free = open(started)
        free.findViewById<EditText>(id("et_execute_element_free_task_task")).setText("Apertar ligacoes")
        free.findViewById<EditText>(id("et_execute_element_free_task_description")).setText("Quadro do chiller")
        click(free, "btn_execute_element_free_task_execute")
        // The registration is confirmed through the dialog's positive button.
        confirm()

        // The free-task screen finishing marks that the task was sent.
        waitFor("the task registered") { free.takeIf { it.isFinishing } }
        // single() fails if no registry, or more than one, carries this task name.
        val done = registries().single { it["task"]?.asString == "Apertar ligacoes" }
        assertEquals(1, done["element_id"].asInt)
        assertEquals("Quadro do chiller", done["description"].asString)
        // The list screen receives the result by hand, since nothing else delivers it here, and
        // the toast only appears after that.
        shadowOf(tasks.get()).receiveResult(started, shadowOf(free).resultCode, shadowOf(free).resultIntent)
        idle()
        assertEquals(app.getString(com.jallelio.view.R.string.task_registry_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aFreeTaskWithoutANameIsNotSent() {
        val tasks = openTasks()
        click(tasks.get(), "fab")
        click(tasks.get(), "fab1")
        val free = next(tasks.get())
        // The count is taken after opening the screens, so only a registry the execute click might
        // send could change it.
        val before = registries().size
        click(free, "btn_execute_element_free_task_execute")

        // With the task name left empty, the screen shows the obligatory-name toast instead of
        // sending.
        assertEquals(app.getString(com.jallelio.view.R.string.task_name_obligatory_please_fill_it), ShadowToast.getTextOfLatestToast())
        assertEquals(before, registries().size)
    }
}
