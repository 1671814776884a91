/*
 * Walks from home through the add menu and the client list to one client's buildings screen, then
 * checks that creating, editing and deleting a building, and going up through folders, reach the
 * server's locations table. openBuildings goes online and grants camera and file access before
 * logging in, then chains next across four screens. locations() parses a fresh dump of the table
 * into JSON objects, which the tests search by name or local_id.
 */
package com.jallelio.ui.activity.location

import android.app.Activity
import android.view.Window
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.jallelio.FromStart
import com.jallelio.ui.grantCameraAndFiles
import com.jallelio.ui.rowWith
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem

/** A client's buildings (home → add menu → clients → client → buildings), created, edited and deleted. */
@RunWith(RobolectricTestRunner::class)
class ClientLocationsTest : FromStart() {

    private fun openBuildings(client: String): Activity {
        online()
        grantCameraAndFiles(app)
        val home = logIn()
        click(home, "rl_main_add_element_work")
        val options = next(home)
        click(options, "btn_add_element_main_add_client")
        val clients = next(options)
        // rowWith finds the client's row by its text; waitFor retries until the row is listed,
        // then it is clicked.
        waitFor("the client $client") { clients.findViewById<RecyclerView>(id("myRecyclerView"))?.rowWith(client) }.performClick()
        val screen = next(clients)
        click(screen, "button_buildings")
        return next(screen)
    }

    /**
     * Re-reads the dump on every call, so the waitFor loops below see each change at the server.
     */
    private fun locations() = JsonParser.parseString(server.dump("locations")).asJsonArray.map { it.asJsonObject }

    @Test
    fun createsABuildingForAClient() {
        val buildings = openBuildings("Escola Norte")
        // Waits for the client's existing building to be listed before opening the form.
        waitFor("the client's building") { buildings.findViewById<RecyclerView>(id("myRecyclerView"))?.rowWith("Escola Norte") }
        click(buildings, "fab_building")
        val form = next(buildings)
        form.findViewById<TextView>(id("tv_loc_name")).text = "Pavilhao"
        form.findViewById<TextView>(id("tv_loc_code")).text = "PAV"
        click(form, "button_save")
        waitFor("the form to close") { form.isFinishing.takeIf { it } }
        val created = locations().first { it["name"]?.asString == "Pavilhao" }
        // Escola Norte is client 2 at the server, so the new building must carry client_id 2.
        assertEquals(2, created["client_id"].asInt)
    }

    @Test
    fun editsABuildingOfAClient() {
        val buildings = openBuildings("Hotel Atlantico")
        waitFor("the client's building") { buildings.findViewById<RecyclerView>(id("myRecyclerView"))?.rowWith("Hotel Atlantico") }.performLongClick()
        // Context menu item 1 is the one that opens the building's form.
        buildings.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, RoboMenuItem(1))
        val form = next(buildings)
        // Waits until the stored address is shown, so the edit applies to the building as read.
        waitFor("the building read") { form.findViewById<TextView>(id("tv_loc_address"))?.takeIf { it.text.toString() == "Avenida do Mar 10" } }
        // Picks action_edit from the options menu before the name changes; idle lets the menu
        // action finish first.
        form.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(id("action_edit")))
        idle()
        form.findViewById<TextView>(id("tv_loc_name")).text = "Hotel Atlantico Mar"
        click(form, "button_save")
        // Building 1 must get the new name as its full_name.
        waitFor("the new full name at the server") { locations().first { it["local_id"].asInt == 1 }["full_name"].asString.takeIf { it == "Hotel Atlantico Mar" } }
    }

    @Test
    fun deletesABuildingOfAClient() {
        val buildings = openBuildings("Escola Norte")
        val row = waitFor("the client's building") { buildings.findViewById<RecyclerView>(id("myRecyclerView"))?.rowWith("Escola Norte") }
        row.performLongClick()
        // Context menu item 2 deletes the long-pressed building.
        buildings.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, RoboMenuItem(2))
        waitFor("the building gone at the server") { locations().none { it["local_id"].asInt == 4 }.takeIf { it } }
        // Building 1 must still be there, so only the chosen building was removed.
        assertTrue(locations().any { it["local_id"].asInt == 1 })
    }

    /** Down Hotel Atlantico → Bloco → Quarto, then ".." twice lands on Hotel Atlantico's level. */
    @Test
    fun goesUpTwoLevelsFromAThirdLevelFolder() {
        val buildings = openBuildings("Hotel Atlantico")
        // Creates Bloco under location 1 and Quarto under Bloco, using the id that folder returns.
        folder(folder(1, "Bloco"), "Quarto")
        // On this client's screen the roots show Hotel Atlantico, which goesUpTwoLevels treats as
        // the failure case.
        goesUpTwoLevels(buildings.findViewById(id("myRecyclerView")), "Hotel Atlantico")
    }
}
