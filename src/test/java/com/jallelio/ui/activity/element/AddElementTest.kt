/*
 * Tests adding an element from the home. It extends ElementTaskJobs and wraps the add screen with
 * screen(...), whose get() returns the activity and which pick(...) uses to walk the location and
 * category pickers. The test picks a location and a category, then a material for one
 * characteristic, types the code and submits. It then checks the new element and its material link
 * in the server's elements and element_characteristics dumps.
 */
package com.jallelio.ui.activity.element

import android.view.View
import android.widget.EditText
import com.google.gson.JsonParser
import androidx.recyclerview.widget.RecyclerView
import com.jallelio.ui.rowWith
import com.jallelio.ui.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Home → add element (option screen) → location and category pickers → the category's form → add_element.php. */
@RunWith(RobolectricTestRunner::class)
class AddElementTest : ElementTaskJobs() {

    private fun openAddElement() = logIn().let { home ->
        click(home, "rl_main_add_element_work")
        val options = next(home)
        click(options, "btn_add_element_main_add_element_v2")
        // The add screen is built from the intent the options screen started.
        screen(shadowOf(options).nextStartedActivity)
    }

    @Test
    fun addsANewElementInTheChosenLocationAndCategory() {
        val screen = openAddElement()
        val add = screen.get()
        click(add, "btn_add_element_main_local_v2")
        // The location picker is walked by row names down to Hotel Atlantico.
        pick(screen, "Hotel Atlantico")
        click(add, "btn_add_element_main_category_v2")
        // The category picker is walked into the group Climatizacao, and Chiller is picked.
        pick(screen, "Climatizacao", "Chiller")
        // The category's characteristics (get_category_add_element.php) make up the form.
        waitFor("the characteristics form") { add.findViewById<View>(id("buttons"))?.takeIf { it.visibility == View.VISIBLE } }
        assertTrue(add.findViewById<View>(id("characteristics_container")).texts().containsAll(listOf("Marca", "Potencia", "Numero de serie", "Filtro")))
        // The material characteristic's picker (MaterialActivity) shows the stock of my warehouse, which the first sync fetches.
        waitFor("the operator's warehouse", 60) { com.jallelio.database.PreferenceService.warehouseId }
        // The select button's tag carries characteristic id 5, the id checked against
        // element_characteristics below.
        add.findViewById<View>(id("characteristics_container")).findViewWithTag<View>("selectButton_5").performClick()
        val picker = next(add)
        waitFor("the materials in stock") { picker.findViewById<RecyclerView>(id("recycleViewMaterial"))?.takeIf { it.childCount > 0 } }.rowWith("Filtro G4")!!.performClick()
        // The picker's result is handed to the add screen by hand; idle() then lets the screen
        // apply it.
        shadowOf(add).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        idle()
        add.findViewById<EditText>(id("et_add_element_final_code")).setText("CH-02")
        click(add, "ll_add_element")

        waitFor("the add screen closing") { add.takeIf { it.isFinishing } }
        // 3 is the result code the add screen closes with after adding.
        assertEquals(3, shadowOf(add).resultCode)
        val added = JsonParser.parseString(server.dump("elements")).asJsonArray.map { it.asJsonObject }.single { it["code"]?.asString == "CH-02" }
        // The chosen category, Chiller, is stored as category_id 2, and the chosen location as
        // local_id 1.
        assertEquals(2, added["category_id"].asInt)
        assertEquals(1, added["local_id"].asInt)
        // The new element's row for characteristic 5 must point to material 1, the Filtro G4 that
        // was picked.
        val filtro = JsonParser.parseString(server.dump("element_characteristics")).asJsonArray.map { it.asJsonObject }.single { it["element_id"].asInt == added["element_id"].asInt && it["characteristic_id"].asInt == 5 }
        assertEquals(1, filtro["material_id"].asInt)
    }
}
