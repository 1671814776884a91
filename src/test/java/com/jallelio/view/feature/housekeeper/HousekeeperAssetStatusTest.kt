/*
 * Opens an asset by its tag through the element fixture and enters edit mode from its menu. It
 * then changes the housekeeping status from DIRTY to the spinner's first entry, adds an
 * observation, and reads the element back from the server's elements dump.
 */
package com.jallelio.view.feature.housekeeper

import android.view.View
import android.widget.Spinner
import com.google.gson.JsonParser
import com.jallelio.ui.activity.element.ElementTaskJobs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The housekeeping status of an asset, set from its configuration screen. */
@RunWith(RobolectricTestRunner::class)
class HousekeeperAssetStatusTest : ElementTaskJobs() {

    @Test
    fun setsTheHousekeepingStatusOfAnAsset() {
        val element = openElement("04EE0005", "HA.P1 - Hotel Atlantico / Piso 1").get()
        // The status button shows only in edit mode, so the menu action comes first and the wait
        // checks that the button is shown.
        shadowOf(element).optionsMenu.performIdentifierAction(id("action_edit"), 0)
        waitFor("the status button") { element.findViewById<View>(id("ll_change_asset_status"))?.takeIf { it.isShown } }
        click(element, "ll_change_asset_status")
        val status = next(element)
        // The wait ends once the adapter holds all three statuses, with the asset's current DIRTY
        // status preselected.
        val spinner = waitFor("the statuses, DIRTY chosen") { status.findViewById<Spinner>(id("statusSpinner"))?.takeIf { it.adapter?.count == 3 } }
        assertEquals("DIRTY", spinner.selectedItem.toString())
        // Position 0 must map to CLEAN, which the server check below asserts.
        spinner.setSelection(0)
        status.findViewById<com.jallelio.view.components.TextInput>(id("observationsInput")).setText("Pronto")
        click(status, "saveButton")

        waitFor("the screen closing") { status.takeIf { it.isFinishing } }
        // Picks the element with id 5 from the dump; single throws if none or several match.
        val room = JsonParser.parseString(server.dump("elements")).asJsonArray.map { it.asJsonObject }.single { it["element_id"].asInt == 5 }
        assertEquals("CLEAN", room["housekeeper_status"].asJsonObject["status_code"].asString)
        assertEquals("Pronto", room["housekeeper_asset_status"].asJsonObject["observation"].asString)
    }
}
