/*
 * Holds two material search checks. The first goes from the picker's search action to the search
 * screen, submits a query, and taps the single result, whose material comes back in the search
 * screen's result intent. The second writes and reads the search history DAO directly with a term
 * containing an apostrophe.
 */
package com.jallelio.view.feature.material

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.jallelio.FromStart
import com.jallelio.domain.feature.search.SearchContext
import com.jallelio.ui.rowWith
import com.jallelio.v3.repository.core.app.database.AppDatabase
import com.jallelio.view.feature.material.model.MaterialInStockView
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A material found by searching the stock from the material picker (its search action). */
@RunWith(RobolectricTestRunner::class)
class MaterialSearchTest : FromStart() {

    @Test
    fun findsAMaterialBySearching() {
        // openPicker returns a pair, and only the picker activity is used.
        val (_, picker) = openPicker()
        waitFor("the materials in stock") { picker.findViewById<RecyclerView>(id("recycleViewMaterial"))?.takeIf { it.childCount > 0 } }
        shadowOf(picker).clickMenuItem(id("action_search"))
        val search = next(picker)
        // Passing true submits the query instead of only filling the field.
        search.findViewById<SearchView>(id("searchView")).setQuery("veda", true)
        val results = waitFor("the search results") { search.findViewById<RecyclerView>(id("searchResultsView"))?.takeIf { it.childCount == 1 } }
        results.rowWith("Vedante 50mm")!!.performClick()
        // The search screen returns the tapped material as a parcelable extra in its result
        // intent.
        val found = shadowOf(search).resultIntent.getParcelableExtra<MaterialInStockView>(MaterialSearchActivity.MATERIAL_SEARCH_EXTRA)!!
        assertEquals("Vedante 50mm", found.material.name)
    }

    @Test
    fun findsAPastSearchThatHasAnApostrophe() {
        online()
        logIn()
        val history = KoinJavaComponent.get<AppDatabase>(AppDatabase::class.java).searchLogDao()
        // Room rejects queries on the main thread by default, so the insert and the lookup run on
        // a single background executor and get() waits for the result.
        val found = Executors.newSingleThreadExecutor().submit(Callable {
            history.insertSearchLog(SearchContext.MATERIALS, "d'agua")
            // The prefix "d'" ends in an apostrophe, and the lookup must still return exactly the
            // stored term.
            history.getSearchHistory(SearchContext.MATERIALS, "d'")
        }).get()
        assertEquals(listOf("d'agua"), found)
    }
}
