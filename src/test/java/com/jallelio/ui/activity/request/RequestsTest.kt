package com.jallelio.ui.activity.request

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jallelio.FromStart
import com.jallelio.ui.activity.failure.openFailure
import com.jallelio.ui.pull
import com.jallelio.ui.rowWith
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The requests list from the home screen, and a pending request edited from it. */
@RunWith(RobolectricTestRunner::class)
class RequestsTest : FromStart() {

    /**
     * The row of a request in a tab (the tests of this class share the server, so a new request may be listed too).
     * The list asks the server for its rows as its view is made, but listens for the answer only once resumed, and
     * the rows it reads from the phone then may not be stored yet: it may stay on its placeholder. As a user does,
     * the test then pulls the list down to refresh it.
     */
    private fun row(list: Activity, tab: String, description: String): View = waitFor("$description in $tab") {
        list.findViewById<View>(id(tab))?.let { root ->
            root.findViewById<RecyclerView>(id("myRecyclerView")).rowWith(description)
                ?: null.also { if (root.findViewById<View>(id("placeholder_layout")).isShown) root.findViewById<SwipeRefreshLayout>(id("swipe_refresh_layout")).pull() }
        }
    }

    /** Home → the requests list. */
    private fun openRequests(): Activity {
        online()
        val home = logIn()
        click(home, "rl_main_requests")
        return next(home)
    }

    @Test
    fun listsTheOpenRequestsFromHome() {
        val list = openRequests()
        val open = row(list, "pending_tab", "Rolamento 6204").parent as RecyclerView
        // The completed request is listed under the closed tab only.
        assertNull(open.rowWith("Chave do quadro"))
    }

    @Test
    fun editsAPendingRequest() {
        val list = openRequests()
        row(list, "pending_tab", "Rolamento 6204").performClick()
        val edit = next(list)
        edit.findViewById<EditText>(id("et_description")).setText("Rolamento 6204 2RS")
        click(edit, "btn_create_request")
        waitFor("the edit at the server") { server.dump("requests").takeIf { it.contains("Rolamento 6204 2RS") } }
    }

    @Test
    fun aClosedRequestIsNotOpenedForEditing() {
        val list = openRequests()
        list.findViewById<TabLayout>(id("tabs")).getTabAt(1)!!.select()
        row(list, "closed_tab", "Chave do quadro").performClick()
        idle()
        assertEquals(app.getString(com.jallelio.view.R.string.change_only_pending_requests), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(list).nextStartedActivity)
    }

    @Test
    fun aRequestWithoutDescriptionIsNotSent() {
        val list = openRequests()
        row(list, "pending_tab", "Rolamento 6204").performClick()
        val edit = next(list)
        edit.findViewById<EditText>(id("et_description")).setText("")
        click(edit, "btn_create_request")
        assertEquals(app.getString(com.jallelio.view.R.string.please_write_description), ShadowToast.getTextOfLatestToast())
        assertFalse(edit.isFinishing)
    }

    @Test
    fun createsARequestForAFailure() {
        val failure = openFailure("Chiller nao arrefece")
        click(failure, "ll_failure_main_requests")
        val requests = next(failure)
        click(requests, "ll_new_request")
        val form = next(requests)
        form.findViewById<EditText>(id("et_description")).setText("Vedantes novos")
        click(form, "btn_create_request")
        val created = waitFor("the new request at the server") {
            JsonParser.parseString(server.dump("requests")).asJsonArray.map { it.asJsonObject }.firstOrNull { it["description"]?.asString == "Vedantes novos" }
        }
        assertEquals("FAILURE", created["related_to_type"].asString)
        assertEquals(1, created["related_to_id"].asInt)
    }
}
