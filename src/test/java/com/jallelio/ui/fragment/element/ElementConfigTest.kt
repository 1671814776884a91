/*
 * Tests an element's configuration screen, reached through openConfig by reading the element's tag
 * and then choosing the edit menu action. Each change is made on a screen opened over it with
 * nextOver, which returns either by finishing itself or through backWithResult. The checks read
 * the server's dumped tables, mostly through storedElement, inside waitFor blocks that call
 * later() until the change has arrived.
 */
package com.jallelio.ui.fragment.element

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.jallelio.ui.activity.element.ElementScreens
import com.jallelio.ui.texts
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** An element's configuration screen (the element screen's edit menu): its data, location, NFC tag and photo changed, and the element deleted. */
@RunWith(RobolectricTestRunner::class)
class ElementConfigTest : ElementScreens() {

    /** The element screen of an element read by its tag (CH-01 by default), switched to its configuration screen. */
    private fun openConfig(tag: String = "04EE0001", code: String = "CH-01"): Activity {
        val element = openByNfc(logIn(), tag, code)
        shadowOf(element).optionsMenu.performIdentifierAction(id("action_edit"), 0)
        waitFor("the configuration screen") { element.findViewById<android.view.View>(id("ll_element_config_main_info"))?.takeIf { it.isShown } }
        return element
    }

    /**
     * Returns the element with the given id from the server's elements dump, or null when it is
     * absent; the delete test relies on that null.
     */
    private fun storedElement(id: Int) = com.google.gson.JsonParser.parseString(server.dump("elements")).asJsonArray
        .map { it.asJsonObject }.firstOrNull { it.get("element_id").asInt == id }

    @Test
    fun editsTheElementsData() {
        val config = openConfig()
        click(config, "ll_element_config_main_info")
        val edit = nextOver(config)
        // The observation field is filled from the stored element, so the test waits until it
        // holds the stored text before overwriting it.
        val observation = waitFor("the element's data") { later(); edit.findViewById<EditText>(id("et_add_nfc_obs"))?.takeIf { it.text.toString() == "Chiller principal" } }
        observation.setText("Chiller principal, revisto")
        // Marca's options, its stored one chosen; another one picked.
        val marca = edit.findViewById<View>(id("characteristics_container")).findViewWithTag<Spinner>("1")
        assertEquals("Carrier", marca.selectedItem.toString())
        // Index 2 is the option the server must then store as Daikin.
        marca.setSelection(2)
        idle()
        click(edit, "button_add_nfc_confirm")

        waitFor("the edit saved") { later(); edit.isFinishing.takeIf { it } }
        assertEquals("Chiller principal, revisto", storedElement(1)!!.get("observation").asString)
        val stored = com.google.gson.JsonParser.parseString(server.dump("element_characteristics")).asJsonArray.map { it.asJsonObject }
        assertEquals("Daikin", stored.single { it["element_id"].asInt == 1 && it["characteristic_id"].asInt == 1 }["value"].asString)
    }

    @Test
    fun changesTheElementsLocation() {
        val config = openConfig()
        click(config, "ll_element_config_main_local")
        val locations = nextOver(config)
        val list = locations.findViewById<androidx.recyclerview.widget.RecyclerView>(id("myRecyclerView"))
        val row = waitFor("Escola Norte in the locations") {
            // findViewHolderForAdapterPosition returns null for positions that are not laid out.
            // Those positions are skipped until a laid-out row shows the location.
            later(); (0 until (list.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { i ->
                list.findViewHolderForAdapterPosition(i)?.itemView?.takeIf { v -> v.texts().contains("Escola Norte") }
            }
        }
        row.performClick()
        backWithResult(config, locations)

        // The move is complete once element 1's local_id at the server becomes 4.
        waitFor("the element moved") { later(); storedElement(1)!!.get("local_id").asInt.takeIf { it == 4 } }
    }

    @Test
    fun linksANewNfcTag() {
        val config = openConfig("04EE0002", "BC-01")
        click(config, "ll_element_config_main_nfc")
        val change = nextOver(config)
        readTag(change, "04EE00FF")
        click(change, "button_change_nfc_confirm")

        waitFor("the tag linked") { later(); change.isFinishing.takeIf { it } }
        assertEquals(2, shadowOf(change).resultCode)
        assertEquals("04EE00FF", storedElement(2)!!.get("nfc_code").asString)
    }

    @Test
    fun aTagOfAnotherElementIsRefused() {
        val config = openConfig()
        click(config, "ll_element_config_main_nfc")
        val change = nextOver(config)
        readTag(change, "04EE0004")
        click(change, "button_change_nfc_confirm")

        val error = waitFor("the refusal") { later(); change.findViewById<TextView>(id("change_nfc_error")).takeIf { it.isShown } }
        // The error names the element that already holds the tag. Element 1 keeps its own tag,
        // because the change is refused.
        assertEquals("NFC tag already in use by HA", error.text.toString())
        assertEquals("04EE0001", storedElement(1)!!.get("nfc_code").asString)
    }

    @Test
    fun changesThePhoto() {
        val config = openConfig()
        click(config, "ll_upload_profile_picture")
        val picker = nextOver(config)
        // The photo the user picks in the gallery.
        val photo = File(app.cacheDir, "chiller.jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -32, 1, 2, 3, 4)) }
        // The picker is finished by hand with result code 1111 and a selected_pictures bundle
        // whose images list holds the file's path.
        picker.setResult(1111, Intent(picker.intent).putExtra("selected_pictures", Bundle().apply { putStringArrayList("images", arrayListOf(photo.path)) }))
        picker.finish()
        backWithResult(config, picker)

        waitFor("the photo stored") { later(); server.dump("files").takeIf { it.contains("chiller.jpg") } }
        assertTrue(storedElement(1)!!.has("profile_picture"))
    }

    @Test
    fun deletesTheElement() {
        // A separate element, QE-02, is deleted, so that the elements the other tests use stay in
        // place while the class's server lives.
        val config = openConfig("04EE0051", "QE-02")
        click(config, "ll_element_config_main_delete")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitFor("the element deleted") { later(); config.isFinishing.takeIf { it } }
        // The screen finishes with result code 666, and element 51 is then missing from the
        // server's dump.
        assertEquals(666, shadowOf(config).resultCode)
        assertEquals(null, storedElement(51))
    }
}
