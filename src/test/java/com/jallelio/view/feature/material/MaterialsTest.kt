package com.jallelio.view.feature.material

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.jallelio.FromStart
import com.jallelio.ui.online
import com.jallelio.view.feature.material.model.MaterialInStockView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 63 and 64: materials picked from stock into a request, by browsing and by searching. */
@RunWith(RobolectricTestRunner::class)
class MaterialsTest : FromStart() {

    /** Home → requests → the pending request → its add-material button → the material picker. */
    private fun openPicker(): Pair<Activity, Activity> {
        online(app)
        val home = logIn()
        click(home, "rl_main_requests")
        val list = next(home)
        waitFor("the pending request") {
            list.findViewById<View>(id("pending_tab"))?.findViewById<RecyclerView>(id("myRecyclerView"))?.takeIf { it.childCount == 1 }
        }.getChildAt(0).performClick()
        val request = next(list)
        click(request, "ll_add_material")
        return request to next(request)
    }

    private fun row(list: RecyclerView, name: String): View = (0 until list.childCount).map { list.getChildAt(it) }
        .first { it.findViewById<TextView>(id("textViewTopMaterialName")).text.toString() == name }

    @Test
    fun picksAMaterialInStockIntoARequest() {
        val (request, picker) = openPicker()
        val materials = waitFor("the materials in stock") { picker.findViewById<RecyclerView>(id("recycleViewMaterial"))?.takeIf { it.childCount > 0 } }
        row(materials, "Filtro G4").performClick()
        val result = shadowOf(picker)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        shadowOf(request).receiveResult(picker.intent, result.resultCode, result.resultIntent)
        idle()
        click(request, "btn_create_request")
        val sent = waitFor("the request's materials at the server") {
            JsonParser.parseString(server.dump("requests")).asJsonArray.map { it.asJsonObject }.first { it["request_id"].asInt == 1 }.takeIf { it.has("materials") }
        }
        assertEquals(true, sent["materials"].toString().contains("\"material_id\":1"))
    }

    @Test
    fun findsAMaterialBySearching() {
        val (_, picker) = openPicker()
        shadowOf(picker).clickMenuItem(id("action_search"))
        val search = next(picker)
        search.findViewById<SearchView>(id("searchView")).setQuery("veda", true)
        val results = waitFor("the search results") { search.findViewById<RecyclerView>(id("searchResultsView"))?.takeIf { it.childCount == 1 } }
        row(results, "Vedante 50mm").performClick()
        val found = shadowOf(search).resultIntent.getParcelableExtra<MaterialInStockView>(MaterialSearchActivity.MATERIAL_SEARCH_EXTRA)!!
        assertEquals("Vedante 50mm", found.material.name)
    }
}
