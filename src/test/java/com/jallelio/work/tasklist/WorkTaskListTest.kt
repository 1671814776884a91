package com.jallelio.work.tasklist

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.jallelio.database.model.Element_Table
import com.jallelio.ui.activity.element.elementStored
import com.jallelio.ui.activity.work.WorkFromStart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 56: the pending asset tasks of a running work, listed from the server; a task opens its element's screen. */
@RunWith(RobolectricTestRunner::class)
class WorkTaskListTest : WorkFromStart() {

    @Test
    fun listsThePendingAssetTasksOfARunningWorkAndOpensOne() {
        val running = startWork(openWork(openCalendar(), 0, "Revisao bombas"))
        click(running, "ll_pending_tasks_2")
        val tasks = next(running)
        val list = waitFor("the pending tasks") {
            (tasks as FragmentActivity).supportFragmentManager.findFragmentByTag("f0")?.view
                ?.findViewById<RecyclerView>(id("workTasksView"))?.takeIf { it.childCount > 0 }
        }
        assertEquals(listOf("QE-01"), (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id("itemCode")).text.toString() })
        list.getChildAt(0).performClick()
        val element = next(tasks)
        // The element screen shows the element once it is stored (see elementStored).
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500))
        waitFor("the element screen of QE-01") {
            if (elementStored(Element_Table.code.eq("QE-01"))) later()
            (element as AppCompatActivity).supportActionBar?.title?.toString()?.takeIf { it.endsWith("#QE-01") }
        }
    }
}
