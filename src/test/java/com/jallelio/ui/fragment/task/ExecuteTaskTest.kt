package com.jallelio.ui.fragment.task

import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.jallelio.database.model.ElementRegistry
import com.jallelio.database.model.ElementRegistry_Table
import com.jallelio.database.model.MeteringRegistry
import com.jallelio.database.model.MeteringRegistry_Table
import com.jallelio.ui.activity.element.ElementTaskJobs
import com.raizlabs.android.dbflow.sql.language.Select
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An element's preventive work tasks, one executed with its meterings (POST elements/{id}/execute/{registry}). */
@RunWith(RobolectricTestRunner::class)
class ExecuteTaskTest : ElementTaskJobs() {

    @Test
    fun executesAPreventiveTaskWithItsMeterings() {
        val element = openElement("04EE0001", "CH-01").get()
        // The element's task and its two meterings are stored after the element (by a job, and by the element's save thread); the list and form read them.
        waitFor("the task and its meterings stored") {
            (Select().from(ElementRegistry::class.java).where(ElementRegistry_Table.element_registry_id.eq(1)).querySingle() != null &&
                Select().from(MeteringRegistry::class.java).where(MeteringRegistry_Table.element_registry_id.eq(1)).queryList().size >= 2).takeIf { it }
        }
        click(element, "ll_element_main_scheduled")
        // The element's scheduled tasks, as its registries were stored when it was read.
        val task = row({ element.findViewById<RecyclerView>(id("myRecyclerView")) }, "Verificar temperatura")
        task.performClick()
        idle()

        // The task's form: a range metering (4..12 C, last 6.5) and a catalog metering (Bom, Mau); both are filled in.
        val form = waitFor("the task's two meterings") { element.findViewById<RecyclerView>(id("myRecyclerView"))?.takeIf { it.adapter?.itemCount == 2 } }
        row({ form }, "Temperatura de saida").findViewById<EditText>(id("edit_field_value")).setText("7.5")
        row({ form }, "Estado geral").findViewById<Spinner>(id("spinner")).setSelection(1)
        idle()
        click(element, "radio_execute_element_work_task_completed")
        click(element, "btn_execute_element_work_task_execute")

        val done = waitFor("the task executed at the server", 60) {
            later()
            JsonParser.parseString(server.dump("element_registries")).asJsonArray.map { it.asJsonObject }
                .single { it["element_registry_id"].asInt == 1 }.takeIf { it["status"].asString == "COMPLETED" }
        }
        val meterings = JsonParser.parseString(server.dump("metering_registries")).asJsonArray.map { it.asJsonObject }
            .filter { it["element_registry_id"].asInt == 1 && it["value"]?.isJsonNull == false }
            .associate { it["category_metering_id"].asInt to it["value"].asString }
        assertEquals("7.5", meterings[1])
        assertEquals("Mau", meterings[2])
        assertEquals(1, done["element_id"].asInt)
    }
}
