package com.jallelio.ui.activity.location

import androidx.recyclerview.widget.RecyclerView
import com.jallelio.FromStart
import com.jallelio.ui.rowWith
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Browsing the locations (home → add menu → tag a location) and picking one. */
@RunWith(RobolectricTestRunner::class)
class LocationListTest : FromStart() {

    @Test
    fun browsesTheBuildingsAndPicksOne() {
        online()
        val home = logIn()
        click(home, "rl_main_add_element_work")
        val options = next(home)
        click(options, "btn_add_element_main_add_local_nfc")
        val locations = next(options)
        val list = waitFor("the buildings") { locations.findViewById<RecyclerView>(id("myRecyclerView"))?.takeIf { it.childCount == 2 } }
        list.rowWith("Hotel Atlantico")!!.performClick()
        // A picked location opens its element (4, the building's own) to link a tag to it.
        val edit = waitFor("the element screen") { shadowOf(locations).nextStartedActivity }
        assertEquals("EditElementActivity", edit.component!!.shortClassName.substringAfterLast('.'))
        assertEquals("4", edit.getStringExtra("element_id"))
    }
}
