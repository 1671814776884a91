/*
 * Walks the element screen opened from an NFC tag through its registry list to one registry's
 * detail, and also checks two rules of the ElementRegistry model directly: which category JSON
 * gives it, and how registries sort. The UI tests use the ElementTaskJobs helpers and must go in
 * order. The list is the screen the element screen starts, and the detail is the one the list
 * starts. Each step waits until its view holds the expected content before it reads or clicks
 * anything.
 */
package com.jallelio.ui.activity.element

import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.jallelio.api.deserializer.DeserializerService
import com.jallelio.database.model.ElementRegistry
import com.jallelio.database.model.Element_Table
import com.jallelio.database.model.MaintenanceProcedure
import com.jallelio.ui.texts
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An element's registries (get_element_registry.php) and one registry's detail (get_element_registry_info.php). */
@RunWith(RobolectricTestRunner::class)
class ElementRegistryTest : ElementTaskJobs() {

    @Test
    fun showsTheRegistriesOfAnElementAndOneRegistrysDetail() {
        // openElement logs in as ana, reads tag 04EE0001 and returns only once the title ends with
        // #CH-01, so the registry button can take clicks.
        val element = openElement("04EE0001", "CH-01").get()
        click(element, "ll_element_main_registry")
        val registries = next(element)
        // Waiting for exactly three adapter rows, not just an adapter, keeps the row lookups below
        // from running against a partly loaded list.
        val list = waitFor("the element's three registries") { registries.findViewById<ListView>(id("list"))?.takeIf { it.adapter?.count == 3 } }
        // A preventive task's row: its task, its type (not a failure).
        val task = row({ list }, "Verificar temperatura")
        // The type column shows the app's preventive string for this row, compared through the
        // string resource rather than a literal.
        assertEquals(app.getString(com.jallelio.view.R.string.preventive), task.findViewById<TextView>(id("tv_element_registry_type")).text.toString())
        // This row is found by the person's name, so it is a different row from the task row
        // above.
        val edit = row({ list }, "Bruno Costa")
        // The failure column is compared exactly, trailing space included, as the row formats it.
        assertEquals("1 ", edit.findViewById<TextView>(id("tv_element_registry_failure")).text.toString())
        // The child index is passed as the position, which matches the adapter position while the
        // list is laid out from its first row, as row() lays it out.
        list.performItemClick(edit, list.indexOfChild(edit), 0)
        idle()

        // The detail is the activity the registry list started from the item click.
        val detail = next(registries)
        // The view must be shown, not just present, because the layout exists before the changes
        // are filled in.
        val changes = waitFor("the characteristic changes") { detail.findViewById<View>(id("tv_element_registry_single_item_edit_char_layout"))?.takeIf { it.isShown } }
        // The texts are joined with no separator and trimmed, so the expected string depends on
        // the spacing each view carries itself.
        assertEquals("Potencia: 320 → 350", changes.texts().joinToString("").trim())
    }

    @Test
    fun showsWhatACompletedTaskMeasuredAndUsed() {
        // Opened by element id, without a tag, so this test does its own wait for the element
        // below.
        val element = openElementById("3").get()
        // The screen takes clicks once it shows the element (see openElement).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        // The same wait as openElement, keyed on element_id 3: later() lets the clock run only
        // after the element is stored, so the screen's refresh finds it in the database.
        waitFor("the element QE-01") { if (elementStored(Element_Table.element_id.eq(3))) later(); (element as AppCompatActivity).supportActionBar?.title?.toString()?.takeIf { it.endsWith("#QE-01") } }
        click(element, "ll_element_main_registry")
        val registries = next(element)
        // This element has two registries; the count guards against clicking before the list is
        // full.
        val list = waitFor("the element's two registries") { registries.findViewById<ListView>(id("list"))?.takeIf { it.adapter?.count == 2 } }
        val done = row({ list }, "Ana Martins")
        list.performItemClick(done, list.indexOfChild(done), 0)
        idle()

        val detail = next(registries)
        // The material line only shows once the detail is filled, so it is the thing to wait for.
        val material = waitFor("the material used") { detail.findViewById<TextView>(id("tv_element_registry_single_item_material"))?.takeIf { it.isShown } }
        assertEquals("Vedante 50mm: 2 un", material.text.toString())
        // The metering line is read without a wait because the material line being shown means the
        // detail has already been bound.
        assertEquals("Tensao: 231 V", detail.findViewById<TextView>(id("tv_element_registry_single_item_metering")).text.toString())
    }

    @Test
    fun readsARegistryWhoseInterventionHasNoCategory() {
        // The intervention's category_id is null while the registry's own is 4.
        val json = """{"element_registry_id": 70, "category_id": 4, "intervention": {"intervention_id": 2, "category_id": null}}"""
        // The nested null must not replace the registry's own category: the parsed categoryId
        // stays 4.
        assertEquals(4, DeserializerService.gson.fromJson(json, ElementRegistry::class.java).categoryId)
    }

    @Test
    fun sortsRegistriesWithoutATaskBeforeTheTasksOfTheirStatus() {
        // With procedure = false the registry has no MaintenanceProcedure at all, a different case
        // from a procedure whose task is null.
        fun registry(task: String?, procedure: Boolean = true) = ElementRegistry().apply {
            status = "ACTIVE"; if (procedure) maintenanceProcedure = MaintenanceProcedure().apply { this.task = task }
        }
        // Input b, no-procedure, a, null-task sorts to null, null, a, b: both kinds of missing
        // task come before the tasks of the same ACTIVE status, and the tasks follow
        // alphabetically.
        assertEquals(listOf(null, null, "a", "b"), listOf(registry("b"), registry(null, false), registry("a"), registry(null)).sorted().map { it.task })
    }
}
