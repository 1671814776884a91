/*
 * Tests the category picker reached from the new-element form. It extends ElementScreens for its
 * navigation and network helpers. openClimatizacao walks from the home to the picker and opens the
 * Climatizacao group. It stores a lambda in list so each test finds the RecyclerView again as its
 * rows change. The last test needs no screens: it only deserializes a characteristic list with the
 * app's Gson.
 */
package com.jallelio.ui.activity.category

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.jallelio.api.deserializer.DeserializerService
import com.jallelio.database.model.Category
import com.jallelio.database.model.Characteristic
import com.jallelio.ui.activity.element.ElementScreens
import com.jallelio.ui.rowWith
import com.raizlabs.android.dbflow.sql.language.Select
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Browsing the categories from the new-element form and picking a real one. */
@RunWith(RobolectricTestRunner::class)
class CategoriesTest : ElementScreens() {

    /**
     * Holds a lookup, not a view, so each call runs findViewById afresh; it is set in
     * openClimatizacao, which every test using it must call first.
     */
    private lateinit var list: () -> RecyclerView?

    /** Home → add element → the new element's form → its category picker, opened into the group Climatizacao. */
    private fun openClimatizacao(): Activity {
        online()
        val home = logIn()
        click(home, "rl_main_add_element_work")
        val options = next(home)
        click(options, "btn_add_element_main_add_element_v2")
        val form = next(options)
        click(form, "btn_add_element_main_category_v2")
        val categories = next(form)
        list = { categories.findViewById<RecyclerView>(id("myRecyclerView")) }
        // The root level has exactly two rows; the test waits for both before opening
        // Climatizacao.
        waitFor("the root categories") { list()?.takeIf { it.childCount == 2 }?.rowWith("Climatizacao") }.performClick()
        return categories
    }

    @Test
    fun browsesIntoAGroupAndPicksACategory() {
        val categories = openClimatizacao()
        waitFor("the group's categories") { list()?.rowWith("Chiller") }.performClick()
        // Picking Chiller closes the picker with result code 7 and its category_id "2".
        assertEquals(7, shadowOf(categories).resultCode)
        assertEquals("2", shadowOf(categories).resultIntent.getStringExtra("category_id"))
    }

    @Test
    fun offlineAGroupShowsAllItsCategoriesFromTheDevice() {
        openClimatizacao()
        waitFor("the group's categories") { list()?.rowWith("Chiller") }
        // The shown pages reach the device through queued saves, done before a user could tap; the test taps at once.
        waitFor("the categories kept on the device") { Select().from(Category::class.java).queryList().map { it.name }.takeIf { it.containsAll(listOf("Climatizacao", "Eletricidade", "Chiller", "Bomba circuladora")) } }
        // From here on the categories can come only from what was saved on the device.
        disconnectTheNetwork()
        // The ".." row leads back up to the root level.
        list()!!.rowWith("..")!!.performClick()
        // Waiting until Chiller is gone tells the reloaded root list apart from the group list
        // still shown.
        waitFor("the root categories from the device") { list()?.takeIf { it.rowWith("Chiller") == null }?.rowWith("Climatizacao") }.performClick()
        waitFor("the group's categories from the device") { list()?.rowWith("Bomba circuladora") }
        // Both categories of the group seen online come back from the device.
        assertNotNull(list()!!.rowWith("Chiller"))
    }

    @Test
    fun linksTheCatalogOfEachCharacteristicOfAList() {
        // The catalog entry carries no characteristic_id of its own, only its parent
        // characteristic does.
        val json = """[{"characteristic_id": 1, "category_id": 2, "name": "Marca", "type": "catalog", "catalog": [{"characteristic_catalog_id": 5, "value": "Carrier"}]}]"""
        val list: List<Characteristic> = DeserializerService.gson.fromJson(json, TypeToken.getParameterized(List::class.java, Characteristic::class.java).type)
        // The deserializer must copy the parent's characteristic_id, 1, into the catalog entry.
        assertEquals(1, list.single().characteristicCatalog!!.single().characteristicId)
    }
}
