package com.jallelio.ui.activity.location

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.jallelio.FromStart
import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.LocationInterface
import com.jallelio.ui.rowWith
import java.time.Duration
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

    /** Element locations: down Hotel Atlantico → Bloco → Quarto, then ".." twice lands on Hotel Atlantico's level. */
    @Test
    fun goesUpTwoLevelsFromAThirdLevelFolder() {
        online()
        logIn()
        folder(folder(1, "Bloco"), "Quarto")
        goesUpTwoLevels(open(Intent(app, ElementLocationListActivity::class.java)).findViewById(id("myRecyclerView")), "Escola Norte")
    }
}

/** A location folder made at the server under [parent], as the location form sends it; its id. */
internal fun folder(parent: Int, name: String) = NetworkService.createServiceNewApi(LocationInterface::class.java).createLocation("", "",
    hashMapOf("name" to name, "code" to name.take(1), "_type" to "locations-folders", "parent_id" to parent, "client_id" to 1)).execute().body()!!.localId!!

/**
 * In [list], down Hotel Atlantico → Bloco → Quarto, then ".." twice: that lands on Hotel Atlantico's level, not on the
 * roots, which show [root].
 */
internal fun FromStart.goesUpTwoLevels(list: RecyclerView, root: String) {
    fun <T> shown(what: String, value: () -> T?) = waitFor(what) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); value() }
    fun tap(row: String, shown: String = row) = shown("$shown in the list") { list.rowWith(shown) }.let { list.rowWith(row)!!.performClick() }
    tap("Hotel Atlantico"); tap("Bloco"); tap("Quarto")
    shown("Quarto's level") { list.takeIf { it.childCount == 1 } }.rowWith("..")!!.performClick()
    tap("..", "Quarto")
    shown("Hotel Atlantico's level, not the roots") { list.rowWith("Piso 1") ?: list.rowWith(root)?.let { error("the roots shown") } }
}
