package com.jallelio.ui.activity.failure

import android.widget.EditText
import android.widget.ListView
import com.jallelio.FromStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 44 and 46 from the failure's main screen: its responsibles and its messages. */
@RunWith(RobolectricTestRunner::class)
class FailureResponsiblesTest : FromStart() {

    @Test
    fun addsAResponsibleToAFailure() {
        val main = openFailure("Bomba faz barulho")
        click(main, "ll_failure_main_responsibles")
        val responsibles = next(main)
        val list = waitFor("the responsibles") { responsibles.findViewById<ListView>(id("list"))?.takeIf { it.adapter != null } }
        assertEquals(listOf("Ana Martins"), (0 until list.adapter.count).map { (list.adapter.getItem(it) as Map<*, *>)["full_name"] })

        click(responsibles, "ll_failure_responsibles_add_btn")
        val add = next(responsibles)
        val candidates = waitFor("the operators to add") { add.findViewById<ListView>(id("list"))?.takeIf { (it.adapter?.count ?: 0) > 0 } }
        val bruno = (0 until candidates.adapter.count).first { (candidates.adapter.getItem(it) as Map<*, *>)["full_name"] == "Bruno Costa" }
        candidates.measure(0, 0); candidates.layout(0, 0, 1080, 2000)
        shadowOf(candidates).performItemClick(bruno)
        waitFor("Bruno made responsible at the server") { server.dump("failure_operators").takeIf { it.contains("\"failure_id\":2,\"operator_id\":2") } }
    }

    @Test
    fun sendsAMessageOnAFailure() {
        val main = openFailure("Bomba faz barulho")
        click(main, "ll_failure_main_messages")
        val messages = next(main)
        val list = waitFor("the messages") { messages.findViewById<ListView>(id("list"))?.takeIf { it.adapter != null } }
        val before = list.adapter.count
        messages.findViewById<EditText>(id("et_failure_message_new_message")).setText("Peca encomendada")
        click(messages, "btn_failure_messages_send")
        waitFor("the new message on screen") { list.adapter.takeIf { it.count == before + 1 } }
        assertTrue(server.dump("messages").contains("Peca encomendada"))
    }
}
