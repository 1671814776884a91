package com.jallelio.ui.activity.client

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jallelio.FromStart
import com.jallelio.ui.grantCameraAndFiles
import com.jallelio.ui.rowWith
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The clients list from the home screen's add menu, and one client opened from it. */
@RunWith(RobolectricTestRunner::class)
class ClientsTest : FromStart() {

    @Test
    fun listsTheClientsAndOpensOne() {
        online()
        grantCameraAndFiles(app)
        val home = logIn()
        click(home, "rl_main_add_element_work")
        val options = next(home)
        click(options, "btn_add_element_main_add_client")
        val clients = next(options)
        val row = waitFor("the client rows") { clients.findViewById<RecyclerView>(id("myRecyclerView"))?.takeIf { it.childCount == 2 }?.rowWith("Escola Norte") }
        row.performClick()
        val client = next(clients)
        val code = waitFor("the client's code") { client.findViewById<TextView>(id("tv_cli_code"))?.takeIf { it.text.isNotEmpty() } }
        assertEquals("ESN", code.text.toString())
        assertEquals("Porto", client.findViewById<TextView>(id("tv_cli_city")).text.toString())
    }
}
