/*
 * Searches for "bomba" from the home screen's read-element screen and opens the single element
 * found. It also checks that the element found is copied into the Room tables together with its
 * location. searchBomba opens the search overlay from the options menu and submits the text as the
 * keyboard would. Each test then waits on the result list or on the database.
 */
package com.jallelio.ui.activity.element

import android.app.Activity
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import com.jallelio.ui.customview.MaterialSearchView
import com.jallelio.v3.repository.RepositoryManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl

/** Search the elements from the home screen's "read element" screen and open one. */
@RunWith(RobolectricTestRunner::class)
class ReadElementTest : ElementScreens() {

    /**
     * The search bar is added to the window manager rather than the activity's views, so it is
     * found through ShadowWindowManagerImpl.
     */
    private fun searchBomba(home: Activity): Activity {
        click(home, "rl_main_search_element_work")
        val search = next(home)
        shadowOf(search).optionsMenu.performIdentifierAction(id("search"), 0)
        val searchBar = waitFor("the search bar") {
            // later() on each try lets the menu action's posted work run before the overlay is
            // looked for again.
            later(); Shadow.extract<ShadowWindowManagerImpl>(search.windowManager).views.filterIsInstance<MaterialSearchView>().firstOrNull()
        }
        searchBar.searchView.setText("bomba")
        // IME_ACTION_SEARCH submits the query as the keyboard's search key would.
        searchBar.searchView.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        return search
    }

    @Test
    fun searchesTheElementsAndOpensOne() {
        val home = logIn()
        val search = searchBomba(home)

        val list = search.findViewById<RecyclerView>(id("myRecyclerView"))
        // The wait needs both exactly one result and a bound holder at position 0 before the
        // click.
        waitFor("the element found") { later(); list.findViewHolderForAdapterPosition(0)?.takeIf { list.adapter!!.itemCount == 1 } }
            .itemView.performClick()

        // Waits until the opened screen's title ends with #BC-01.
        waitForElement(next(search), "BC-01")
    }

    @Test
    fun theElementFoundIsCopiedIntoTheDatabaseInItsOwnLocation() {
        val home = logIn()
        firstSync()
        searchBomba(home)

        // BC-01 stands in "Piso 1" of the client "Hotel Atlantico"; the elements found are copied into the Room tables.
        val db = KoinJavaComponent.get(RepositoryManager::class.java).database.openHelper.readableDatabase
        // later() on each try lets the background copy run, and the query returns null until the
        // row exists.
        val location = waitFor("BC-01 copied with its location") {
            later()
            // Joins the equipment row with remote id '2' to its location by locationId and reads
            // the location's name.
            db.query("SELECT l.name FROM equipment e JOIN location l ON l.id = e.locationId WHERE e.remoteId = '2'")
                .use { c -> if (c.moveToFirst()) c.getString(0) else null }
        }
        assertEquals("Piso 1", location)
    }
}
