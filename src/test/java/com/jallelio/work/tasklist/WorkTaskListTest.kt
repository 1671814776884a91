/*
 * Opens the work "Revisao bombas" from the calendar and starts it. It then adds a second pending
 * task to the stub server's data, opens the pending tasks screen, and checks that both tasks are
 * listed in order. Finally it opens the first task's element screen. The server's private store is
 * reached by reflection so its rows can be changed mid-test.
 */
package com.jallelio.work.tasklist

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jallelio.database.model.Element_Table
import com.jallelio.ui.activity.element.elementStored
import com.jallelio.ui.activity.work.WorkFromStart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** The pending asset tasks of a running work, listed from the server; a task opens its element's screen. */
@RunWith(RobolectricTestRunner::class)
class WorkTaskListTest : WorkFromStart() {

    @Test
    fun listsThePendingAssetTasksOfARunningWorkAndOpensOne() {
        val running = startWork(openWork(openCalendar(), 0, "Revisao bombas"))
        // A second task, on QE-02 taken off its location: an element with no location is listed too.
        val store = StubServer::class.java.getDeclaredField("store").apply { isAccessible = true }.get(server)
        val all = store.javaClass.getDeclaredMethod("all", String::class.java).apply { isAccessible = true }
        (all.invoke(store, "elements") as List<JsonObject>).first { it["element_id"].asInt == 51 }.remove("local_id")
        (all.invoke(store, "element_registries") as MutableList<JsonObject>).add(JsonParser.parseString(
            """{"element_registry_id": 52, "element_id": 51, "schedule_work_id": 51, "work_id": 51, "action": "SCHEDULED_WORK", "status": "PENDING", "entity_id": 1}""").asJsonObject)
        // By the time this click runs, the extra registry 52 links element 51 to work 51 as a
        // pending scheduled task.
        click(running, "ll_pending_tasks_2")
        val tasks = next(running)
        // The list sits in the fragment tagged "f0"; the wait lasts until that fragment has a view
        // and its list has at least one row.
        val list = waitFor("the pending tasks") {
            (tasks as FragmentActivity).supportFragmentManager.findFragmentByTag("f0")?.view
                ?.findViewById<RecyclerView>(id("workTasksView"))?.takeIf { it.childCount > 0 }
        }
        // The item codes are read in row order, so QE-01 must come first and QE-02, the element
        // without a location, must be listed after it.
        assertEquals(listOf("QE-01", "QE-02"), (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id("itemCode")).text.toString() })
        list.getChildAt(0).performClick()
        val element = next(tasks)
        // The element screen shows the element once it is stored (see elementStored).
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500))
        waitFor("the element screen of QE-01") {
            // Once QE-01 is stored, later() is called on each attempt before the action bar title,
            // which must end in "#QE-01", is read.
            if (elementStored(Element_Table.code.eq("QE-01"))) later()
            (element as AppCompatActivity).supportActionBar?.title?.toString()?.takeIf { it.endsWith("#QE-01") }
        }
    }
}
