package com.jallelio.ui.activity.request

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.jallelio.FromStart
import com.jallelio.ui.online
import com.jallelio.ui.texts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 60 and 61: the requests list from the home screen, and a pending request edited from it. */
@RunWith(RobolectricTestRunner::class)
class RequestsTest : FromStart() {

    private fun openList(list: Activity, tab: String, count: Int): RecyclerView = waitFor("$count requests in $tab") {
        list.findViewById<View>(id(tab))?.findViewById<RecyclerView>(id("myRecyclerView"))?.takeIf { it.adapter?.itemCount == count && it.childCount == count }
    }

    @Test
    fun listsTheOpenRequestsFromHome() {
        online(app)
        val home = logIn()
        click(home, "rl_main_requests")
        val list = next(home)
        val open = openList(list, "pending_tab", 1)
        assertTrue(texts(open.getChildAt(0)).contains("Rolamento 6204"))
    }

    @Test
    fun editsAPendingRequest() {
        online(app)
        val home = logIn()
        click(home, "rl_main_requests")
        val list = next(home)
        openList(list, "pending_tab", 1).getChildAt(0).performClick()
        val edit = next(list)
        edit.findViewById<EditText>(id("et_description")).setText("Rolamento 6204 2RS")
        click(edit, "btn_create_request")
        waitFor("the edit at the server") { server.dump("requests").takeIf { it.contains("Rolamento 6204 2RS") } }
    }
}
