package com.jallelio.view.feature.material

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonParser
import com.jallelio.FromStart
import com.jallelio.database.model.ElementRegistry
import com.jallelio.database.model.ElementRegistry_Table
import com.jallelio.ui.activity.element.ElementTaskJobs
import com.jallelio.ui.pull
import com.jallelio.ui.rowWith
import com.jallelio.v3.repository.core.app.database.AppDatabase
import com.raizlabs.android.dbflow.sql.language.Select
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A material picked from the stock of my warehouse into a request; one picked from a task's suggestions. */
@RunWith(RobolectricTestRunner::class)
class MaterialsTest : ElementTaskJobs() {

    @Test
    fun picksAMaterialInStockIntoARequest() {
        val (request, picker) = openPicker()
        val materials = waitFor("the materials in stock") { picker.findViewById<RecyclerView>(id("recycleViewMaterial"))?.takeIf { it.childCount > 0 } }
        materials.rowWith("Filtro G4")!!.performClick()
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

    /** Bruno's picker from a task: the stock of his van (a section of the central warehouse), and the task's suggestions, one picked and logged. */
    @Test
    fun picksASuggestedMaterialForATask() {
        val element = openElement("04EE0001", "CH-01", "bruno", "bruno123").get()
        waitFor("the task stored") { Select().from(ElementRegistry::class.java).where(ElementRegistry_Table.element_registry_id.eq(1)).querySingle() }
        waitFor("the operator's warehouse", 60) { com.jallelio.database.PreferenceService.warehouseId }
        // The picker keeps of the task's suggestions those in the stock stored on the phone (Room's materials, materials_warehouses
        // and warehouse rows of his van), which the first sync after the login stores: he opens it once that sync is done.
        firstSync()
        click(element, "ll_element_main_scheduled")
        row({ element.findViewById<RecyclerView>(id("myRecyclerView")) }, "Verificar temperatura").performClick()
        idle()
        // The picker syncs the stock again as it opens, deleting it before writing it anew, while it looks the suggestions up
        // in it: the test holds the database's writes until the suggestions are shown, so that they are looked up in the stock.
        val database = KoinJavaComponent.get<AppDatabase>(AppDatabase::class.java).openHelper.writableDatabase
        database.beginTransaction()
        val suggestions = try {
            click(element, "ll_execute_element_work_task_add_material")
            val picker = next(element)
            waitFor("the stock of his van") { picker.findViewById<RecyclerView>(id("recycleViewMaterial"))?.rowWith("Gas R410A") }
            waitFor("the suggestions") { picker.findViewById<RecyclerView>(id("recycleViewBottomSheetMaterial"))?.takeIf { it.isShown }?.rowWith("Gas R410A") }
        } finally {
            database.setTransactionSuccessful()
            database.endTransaction()
        }
        suggestions.performClick()
        val log = waitFor("the pick logged at the server") { JsonParser.parseString(server.dump("logs")).asJsonArray.firstOrNull()?.asJsonObject }
        assertEquals(JsonParser.parseString(server.dump("suggestions")).asJsonArray.single().asJsonObject["uuid"].asString, log["suggestion_uuid"].asString)
        assertEquals("2", log["real"].asString)
    }
}

/** Home → requests → the pending request. */
internal fun FromStart.openPendingRequest(): Activity {
    online()
    val home = logIn()
    click(home, "rl_main_requests")
    val list = next(home)
    // The list's first answer may come before the list listens for it, and before the rows it then reads from the phone are
    // stored: left on its placeholder. Pulled down, the list asks again, as a user does.
    waitFor("the pending list") { list.findViewById<View>(id("pending_tab"))?.findViewById<SwipeRefreshLayout>(id("swipe_refresh_layout")) }.pull()
    waitFor("the pending request") {
        list.findViewById<View>(id("pending_tab"))?.findViewById<RecyclerView>(id("myRecyclerView"))?.takeIf { it.childCount == 1 }
    }.getChildAt(0).performClick()
    return next(list)
}

/** The pending request's add-material button → the material picker. */
internal fun FromStart.openPicker(): Pair<Activity, Activity> {
    val request = openPendingRequest()
    // The picker shows the stock of the operator's warehouse, which the first sync after the login fetches.
    waitFor("the operator's warehouse", 60) { com.jallelio.database.PreferenceService.warehouseId }
    click(request, "ll_add_material")
    return request to next(request)
}
