package com.jallelio.ui.fragment.task

import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.jallelio.ui.activity.element.ElementTaskJobs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 31: an element's preventive work tasks, one executed with its meterings (POST elements/{id}/execute/{registry}). */
@RunWith(RobolectricTestRunner::class)
class ExecuteTaskTest : ElementTaskJobs() {

    @Test
    fun executesAPreventiveTaskWithItsMeterings() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        val element = openElement("04EE0001", "CH-01").get()
        click(element, "ll_element_main_scheduled")
        val task = row({ element.findViewById<RecyclerView>(id("myRecyclerView")) }, "Verificar temperatura")
        task.performClick()
        idle()

        // The task's form: a range metering (4..12 C, last 6.5) and a catalog metering (Bom / Mau).
        val form = waitFor("the task's two meterings") { element.findViewById<RecyclerView>(id("myRecyclerView"))?.takeIf { it.adapter?.itemCount == 2 } }
        row({ form }, "Temperatura de saida").findViewById<EditText>(id("edit_field_value")).setText("7.5")
        row({ form }, "Estado geral").findViewById<Spinner>(id("spinner")).let { spinner ->
            spinner.setSelection((0 until spinner.adapter.count).first { spinner.adapter.getItem(it).toString() == "Bom" })
        }
        click(element, "radio_execute_element_work_task_completed")
        click(element, "btn_execute_element_work_task_execute")

        val done = waitFor("the task executed at the server", 60) {
            later()
            JsonParser.parseString(server.dump("element_registries")).asJsonArray.map { it.asJsonObject }
                .single { it["element_registry_id"].asInt == 1 }.takeIf { it["status"].asString == "COMPLETED" }
        }
        val meterings = JsonParser.parseString(server.dump("metering_registries")).asJsonArray.map { it.asJsonObject }
            .filter { it["element_registry_id"].asInt == 1 && !it["value"].isJsonNull }
            .associate { it["category_metering_id"].asInt to it["value"].asString }
        assertEquals(mapOf(1 to "7.5", 2 to "Bom"), meterings)
        assertEquals(1, done["element_id"].asInt)
    }
}
