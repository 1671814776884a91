/*
 * Drives a failure's main screen through its responsibles, add-element and messages screens, and
 * checks each outcome on screen and in the test server's tables read with server.dump. Each test
 * opens a failure by its description, taps a section (tap waits until the button is shown), takes
 * the screen it started with next, then waits for lists, texts or server rows before asserting.
 * readElementToAdd holds the NFC-read path that both element tests share. One test skips the UI
 * and queues a NewMessageJob straight onto the current fragment.
 */
package com.jallelio.ui.activity.failure

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import android.widget.ListView
import com.jallelio.FromStart
import com.jallelio.job.JobsService
import com.jallelio.job.message.NewMessageJob
import com.jallelio.support.app.AppService
import com.jallelio.ui.fragment.base.BaseFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.jallelio.view.R as ViewR

/** From the failure's main screen: its responsibles (added, removed), its elements and its messages. */
@RunWith(RobolectricTestRunner::class)
class FailureResponsiblesElementsMessagesTest : FromStart() {

    @Test
    fun addsAResponsibleToAFailure() {
        val main = openFailure("Bomba faz barulho")
        tap(main, "ll_failure_main_responsibles")
        val responsibles = next(main)
        // Waits only for an adapter, not for rows, so an empty list passes here and fails at the
        // assertion, which expects exactly one responsible; each row is a Map keyed by
        // "full_name".
        val list = waitFor("the responsibles") { responsibles.findViewById<ListView>(id("list"))?.takeIf { it.adapter != null } }
        assertEquals(listOf("Ana Martins"), (0 until list.adapter.count).map { (list.adapter.getItem(it) as Map<*, *>)["full_name"] })

        click(responsibles, "ll_failure_responsibles_add_btn")
        val add = next(responsibles)
        // Waits for at least one candidate, because first() below throws if Bruno Costa is not
        // among them.
        val candidates = waitFor("the operators to add") { add.findViewById<ListView>(id("list"))?.takeIf { (it.adapter?.count ?: 0) > 0 } }
        val bruno = (0 until candidates.adapter.count).first { (candidates.adapter.getItem(it) as Map<*, *>)["full_name"] == "Bruno Costa" }
        // Gives the list a fixed 1080x2000 layout before the item click, as the removal test below
        // also does.
        candidates.measure(0, 0); candidates.layout(0, 0, 1080, 2000)
        shadowOf(candidates).performItemClick(bruno)
        // The match is on raw JSON text, so it relies on failure_id coming before operator_id with
        // no spaces; failure 2 is the one opened above.
        waitFor("Bruno made responsible at the server") { server.dump("failure_operators").takeIf { it.contains("\"failure_id\":2,\"operator_id\":2") } }
    }

    @Test
    fun removesAResponsibleFromAFailure() {
        val main = openFailure("Fuga de gas no chiller")
        tap(main, "ll_failure_main_responsibles")
        val responsibles = next(main)
        // Needs at least one row, since row 0 is clicked next.
        val list = waitFor("the responsibles") { responsibles.findViewById<ListView>(id("list"))?.takeIf { (it.adapter?.count ?: 0) > 0 } }
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        shadowOf(list).performItemClick(0)
        // Lets the action dialog opened by the row click appear before it is read.
        idle()
        // The cast throws if the latest dialog is not an android.app.AlertDialog.
        val menu = (ShadowDialog.getLatestDialog() as android.app.AlertDialog).listView
        // Finds the remove action by its string rather than by position, so reordering the menu
        // does not break the test.
        val remove = (0 until menu.adapter.count).first { menu.adapter.getItem(it).toString() == app.getString(ViewR.string.menu_remove_as_responsible) }
        shadowOf(menu).performItemClick(remove)
        // The negated contains waits until the link of failure 4 to operator 2 is gone from the
        // table.
        waitFor("Bruno no longer responsible at the server") { server.dump("failure_operators").takeIf { !it.contains("\"failure_id\":4,\"operator_id\":2") } }
        assertEquals(app.getString(ViewR.string.removed_responsible_successfully), waitFor("the removal shown") { ShadowToast.getTextOfLatestToast() })
    }

    /** The failure's add-element screen after the phone read the NFC tag [tagId]: the read element chosen. */
    private fun readElementToAdd(tagId: String, elementId: String): Activity {
        val main = openFailure("Bomba faz barulho")
        tap(main, "ll_failure_main_add_element")
        val add = next(main)
        readTag(add, tagId)
        waitFor("the element read from the tag") { add.findViewById<TextView>(id("tv_failure_add_element_element_id")).text.takeIf { it == elementId } }
        click(add, "btn_failure_add_element_add")
        return add
    }

    @Test
    fun addsAnElementReadByNfcToAFailure() {
        val add = readElementToAdd("04EE0001", "1")
        waitFor("the screen closed as associated") { add.takeIf { it.isFinishing } }
        // Checked only after the screen has finished, when its result code is set.
        assertEquals(3, shadowOf(add).resultCode)
        assertTrue(server.dump("failure_elements").contains("\"failure_id\":2,\"element_id\":1"))
    }

    @Test
    fun refusesAnElementAlreadyInTheFailure() {
        // Element 2 is already in the failure, so the screen must show the refusal and stay open.
        val add = readElementToAdd("04EE0002", "2")
        val info = add.findViewById<TextView>(id("failure_add_element_info"))
        // Both conditions must hold: the info text is visible and holds the exact refusal string.
        waitFor("the refusal shown") { info.takeIf { it.isShown && it.text == app.getString(ViewR.string.already_associated_equipment) } }
        assertFalse(add.isFinishing)
    }

    @Test
    fun sendsAMessageOnAFailure() {
        val main = openFailure("Bomba faz barulho")
        tap(main, "ll_failure_main_messages")
        val messages = next(main)
        val list = waitFor("the messages") { messages.findViewById<ListView>(id("list"))?.takeIf { it.adapter != null } }
        // Counts the rows before sending, so exactly one new row is expected after the send.
        val before = list.adapter.count
        messages.findViewById<EditText>(id("et_failure_message_new_message")).setText("Peca encomendada")
        click(messages, "btn_failure_messages_send")
        waitFor("the new message on screen") { list.adapter.takeIf { it.count == before + 1 } }
        assertTrue(server.dump("messages").contains("Peca encomendada"))
    }

    @Test
    fun aMessageTheServerRefusesIsReported() {
        openFailure("Bomba faz barulho")
        // The cast throws if the current fragment is missing or not a BaseFragment.
        val screen = AppService.getInstance().currentFragment as BaseFragment<*>
        // Failure 999 is not at the server, whose error text reaches the toast unchanged.
        JobsService.addJob(NewMessageJob(screen, 999, "Peca encomendada"))
        waitFor("the refusal shown") { ShadowToast.getTextOfLatestToast()?.takeIf { it == "Failure not found" } }
    }

    @Test
    fun aMessageOfOnlySpacesIsNotSent() {
        val main = openFailure("Bomba faz barulho")
        tap(main, "ll_failure_main_messages")
        val messages = next(main)
        waitFor("the messages") { messages.findViewById<ListView>(id("list"))?.takeIf { it.adapter != null } }
        // Snapshot of the messages table, compared unchanged after the refused send.
        val before = server.dump("messages")
        messages.findViewById<EditText>(id("et_failure_message_new_message")).setText("   ")
        click(messages, "btn_failure_messages_send")
        // Asserted right after the click with no wait, so the empty-message toast must come from
        // the click itself.
        assertEquals(app.getString(ViewR.string.empty_message), ShadowToast.getTextOfLatestToast())
        assertEquals(before, server.dump("messages"))
    }
}
