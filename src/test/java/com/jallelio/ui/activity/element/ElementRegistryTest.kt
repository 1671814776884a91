package com.jallelio.ui.activity.element

import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.jallelio.ui.texts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 30: an element's registries (get_element_registry.php) and one registry's detail (get_element_registry_info.php). */
@RunWith(RobolectricTestRunner::class)
class ElementRegistryTest : ElementTaskJobs() {

    @Test
    fun showsTheRegistriesOfAnElementAndOneRegistrysDetail() {
        val element = openElement("04EE0001", "CH-01").get()
        click(element, "ll_element_main_registry")
        val registries = next(element)
        val list = waitFor("the element's three registries") { registries.findViewById<ListView>(id("list"))?.takeIf { it.adapter?.count == 3 } }
        val edit = row({ list }, "Bruno Costa")
        assertEquals("1 ", edit.findViewById<TextView>(id("tv_element_registry_failure")).text.toString())
        list.performItemClick(edit, list.indexOfChild(edit), 0)
        idle()

        val detail = next(registries)
        val changes = waitFor("the characteristic changes") { detail.findViewById<View>(id("tv_element_registry_single_item_edit_char_layout"))?.takeIf { it.isShown } }
        assertEquals("Potencia: 320 → 350", changes.texts().joinToString("").trim())
    }
}
