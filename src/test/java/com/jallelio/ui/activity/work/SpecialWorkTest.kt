/*
 * Works on the special work listed in the calendar's active tab (position 1): it executes a
 * work-level task, refuses a zero quantity, and opens an element from an NFC tag read in the work.
 * Each test opens the same work through openWork and then drives that screen. Results are checked
 * against the server's dumped tables, the latest toast, or the stored element preference. Because
 * the server lives for the class, a task executed in one test adds to the quantity the other tests
 * see.
 */
package com.jallelio.ui.activity.work

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonParser
import com.jallelio.database.PreferenceService
import com.jallelio.database.model.Element_Table
import com.jallelio.ui.activity.element.elementStored
import com.jallelio.ui.fragment.element.ElementWorkTasksFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** On the running special work: a work-level task executed; an NFC tag read in the work opens its element. */
@RunWith(RobolectricTestRunner::class)
class SpecialWorkTest : WorkFromStart() {

    @Test
    fun executesATaskOfASpecialWork() {
        val work = openWork(openCalendar(), 1, "Inspecao quadro eletrico")
        click(work, "ll_pending_tasks_2")
        val row = waitFor("the work's tasks") { work.findViewById<ListView>(id("list"))?.getChildAt(0) }
        // The row shows the executed quantity out of the planned one. Entering 2 below takes the
        // executed quantity from 1 to the 3 that the server is expected to hold for procedure 51.
        assertEquals("1 of 4 un", row.findViewById<TextView>(id("tv_info_quantity")).text.toString())
        row.findViewById<View>(id("ll_register_task")).performClick()
        idle()
        waitFor("the task form") { work.findViewById<EditText>(id("et_add_item_value")) }.setText("2")
        click(work, "btn_execute_task_execute")
        next(work)
        val executed = JsonParser.parseString(server.dump("work_maintenance_procedures")).asJsonArray
            .map { it.asJsonObject }.first { it["work_maintenance_procedure_id"].asInt == 51 }["quantity_executed"].asString
        assertEquals("3", executed)
    }

    @Test
    fun aTaskIsNotExecutedWithoutAQuantity() {
        val work = openWork(openCalendar(), 1, "Inspecao quadro eletrico")
        click(work, "ll_pending_tasks_2")
        waitFor("the work's tasks") { work.findViewById<ListView>(id("list"))?.getChildAt(0) }.findViewById<View>(id("ll_register_task")).performClick()
        idle()
        waitFor("the task form") { work.findViewById<EditText>(id("et_add_item_value")) }.setText("0")
        click(work, "btn_execute_task_execute")
        assertEquals(app.getString(com.jallelio.view.R.string.please_introduce_a_nr), ShadowToast.getTextOfLatestToast())
        // A registry whose maintenance_procedure_id is JsonNull is filtered out before asInt is
        // called, because asInt on a JsonNull throws. The count must stay 0, so no registry with
        // quantity 0 was stored for procedure 51.
        assertEquals(0, JsonParser.parseString(server.dump("element_registries")).asJsonArray.count { it.asJsonObject["maintenance_procedure_id"]?.takeIf { p -> !p.isJsonNull }?.asInt == 51 && it.asJsonObject["quantity"]?.asString == "0" })
    }

    @Test
    fun anNfcTagReadInTheWorkOpensItsElement() {
        val work = openWork(openCalendar(), 1, "Inspecao quadro eletrico")
        click(work, "ll_read_nfc_tags")
        readTag(work, "04EE0001")
        val element = next(work)
        // The work's NFC reading opens the element's task list (taskList), on the element of the tag, once it is stored (see elementStored).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        waitFor("the task list of CH-01") {
            if (elementStored(Element_Table.nfc_code.eq("04EE0001"))) later()
            (element as AppCompatActivity).supportFragmentManager.fragments.firstOrNull { it is ElementWorkTasksFragment }
        }
        // The element id preference is compared as the string "1", the element that the tag
        // 04EE0001 opens.
        assertEquals("1", PreferenceService.elementId)
    }
}
