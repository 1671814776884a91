package com.jallelio.ui.activity.element

import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import com.jallelio.ui.customview.MaterialSearchView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl

/** Job 20: search the elements from the home screen's "read element" screen and open one. */
@RunWith(RobolectricTestRunner::class)
class ReadElementTest : ElementScreens() {

    @Test
    fun searchesTheElementsAndOpensOne() {
        val home = logIn()
        click(home, "rl_main_search_element_work")
        val search = next(home)
        shadowOf(search).optionsMenu.performIdentifierAction(id("search"), 0)
        val searchBar = waitFor("the search bar") {
            later(); Shadow.extract<ShadowWindowManagerImpl>(search.windowManager).views.filterIsInstance<MaterialSearchView>().firstOrNull()
        }
        searchBar.searchView.setText("bomba")
        searchBar.searchView.onEditorAction(EditorInfo.IME_ACTION_SEARCH)

        val list = search.findViewById<RecyclerView>(id("myRecyclerView"))
        waitFor("the element found") { later(); list.findViewHolderForAdapterPosition(0)?.takeIf { list.adapter!!.itemCount == 1 } }
            .itemView.performClick()

        waitForElement(next(search), "BC-01")
    }
}
