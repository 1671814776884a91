/*
 * Tests the client screen, reached through the home's add menu and the clients list by openClient.
 * One test checks the shown fields of the client Escola Norte. The other empties the client's tax
 * number, saves, and reads the stored client back from the server's dump.
 */
package com.jallelio.ui.activity.client

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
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
        val client = openClient()
        // The fields fill in the background, so the test waits until the code is shown.
        val code = waitFor("the client's code") { client.findViewById<TextView>(id("tv_cli_code"))?.takeIf { it.text.isNotEmpty() } }
        assertEquals("ESN", code.text.toString())
        assertEquals("Porto", client.findViewById<TextView>(id("tv_cli_city")).text.toString())
    }

    @Test
    fun clearsAnEmptiedTaxNumberAtTheServer() {
        val client = openClient()
        // The test waits for the tax number to load, so the clearing happens after the field is
        // filled.
        waitFor("the client's tax number") { client.findViewById<EditText>(id("tv_cli_nif"))?.takeIf { it.text.isNotEmpty() } }.setText("")
        click(client, "button_save")
        waitFor("the client screen closed as saved") { client.takeIf { it.isFinishing } }
        val saved = JsonParser.parseString(server.dump("clients")).asJsonArray.map { it.asJsonObject }.single { it["code"].asString == "ESN" }
        // JsonNull and a missing key both print "null", while an empty string prints "\"\"", so
        // this rules out an empty tax number.
        assertEquals("null", saved["nif"].toString())
    }

    private fun openClient(): Activity {
        online()
        grantCameraAndFiles(app)
        val home = logIn()
        click(home, "rl_main_add_element_work")
        val options = next(home)
        click(options, "btn_add_element_main_add_client")
        val clients = next(options)
        // The list must show both clients before the Escola Norte row is clicked.
        val row = waitFor("the client rows") { clients.findViewById<RecyclerView>(id("myRecyclerView"))?.takeIf { it.childCount == 2 }?.rowWith("Escola Norte") }
        row.performClick()
        return next(clients)
    }
}
