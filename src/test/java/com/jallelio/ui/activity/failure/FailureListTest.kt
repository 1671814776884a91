/*
 * Checks the failure lists reached from home: the online lists with their open and closed tabs,
 * the offline list read from the user's Room database, the search overlay, and the migration of a
 * file linked to a failure. listFromHome logs in, goes online and opens the corrective-work list.
 * shownRows then waits, through waitLong, until the recycler lays out exactly the expected number
 * of rows.
 */
package com.jallelio.ui.activity.failure

import android.app.Activity
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.jallelio.database.migrations.model.FileMigrations
import com.jallelio.database.model.File
import com.jallelio.ui.customview.MaterialSearchView
import com.jallelio.v3.repository.RepositoryManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The failure lists from the home screen, online (legacy), offline (v3) and searched. */
@RunWith(RobolectricTestRunner::class)
class FailureListTest : FailureJobsBase() {

    private fun listFromHome(user: String = "ana", password: String = "ana123"): Activity {
        val home = logIn(user, password)
        online()
        click(home, "rl_main_corrective_work")
        return next(home)
    }

    /**
     * Requires an exact count, so the wait goes on through partial or stale lists until the count
     * matches.
     */
    private fun shownRows(list: Activity, count: Int) =
        waitLong("$count failure rows") { rows(list.findViewById<RecyclerView>(id("myRecyclerView"))).takeIf { it.size == count } }

    @Test
    fun listsTheOpenAndTheClosedFailuresOnline() {
        val list = listFromHome()
        val open = shownRows(list, 3)
        // Each of the three open rows must contain one of the known descriptions.
        assertTrue(open.all { row -> listOf("Chiller nao arrefece", "Fuga de gas no chiller", "Bomba faz barulho").any { row.contains(it) } })

        val tabs = list.findViewById<TabLayout>(id("tabs"))
        // The second tab holds the closed failures in its own recycler, under closed_tab.
        tabs.getTabAt(1)!!.select()
        val closed = waitLong("the closed failure") {
            // rows() takes null, so looking up a tab that is not created yet gives an empty list
            // and the wait continues.
            rows(list.findViewById<android.view.View>(id("closed_tab"))?.findViewById(id("myRecyclerView"))).takeIf { it.isNotEmpty() }
        }
        assertEquals(1, closed.size)
        assertTrue(closed[0].contains("Falta de luz no bar"))
    }

    @Test
    fun listsTheFailuresOfAnOfflineFailuresEntityFromTheLocalDatabase() {
        // dora's entity keeps its failures offline, so this list comes from the local database.
        val list = listFromHome("dora", "dora123")
        val rows = shownRows(list, 3)
        // The row shows its priority label next to the description.
        assertTrue(rows.any { it.contains("Chiller nao arrefece") && it.contains("Media") })

        // The rows the screen shows are those the pull stored in the user's Room database.
        val db = KoinJavaComponent.get<RepositoryManager>(RepositoryManager::class.java).database.openHelper.readableDatabase
        // The three open states together hold exactly the three failures shown.
        db.query("SELECT count(*) FROM failure WHERE state IN ('WAITING_APPROVAL','IN_RESOLUTION','PAUSED')").use { it.moveToFirst(); assertEquals(3, it.getInt(0)) }
    }

    private fun search(list: Activity, text: String) {
        list.findViewById<androidx.appcompat.widget.Toolbar>(id("toolbar")).menu.performIdentifierAction(id("search"), 0)
        val wm = list.getSystemService(WindowManager::class.java)
        // single() requires exactly one search overlay in the window manager.
        val search = org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowWindowManagerImpl>(wm).views.filterIsInstance<MaterialSearchView>().single()
        search.searchView.setText(text)
        search.searchView.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    @Test
    fun searchesTheOpenFailures() {
        val list = listFromHome()
        shownRows(list, 3)

        search(list, "chiller")
        // Both remaining rows mention chiller in either case.
        val found = shownRows(list, 2)
        assertTrue(found.all { it.contains("chiller", ignoreCase = true) })
    }

    @Test
    fun aSearchThatFindsNothingEmptiesTheList() {
        val list = listFromHome()
        shownRows(list, 3)

        search(list, "elevador")
        // A search with no match must bring the list down to zero rows.
        shownRows(list, 0)
    }

    @Test
    fun migratesAFileLinkedToAFailure() {
        logIn()
        // The file is linked to failure "1" by relatedTo and relatedToId.
        val file = File().apply { fileId = 90; name = "relatorio.pdf"; relatedTo = "FAILURE"; relatedToId = "1" }
        val repository = KoinJavaComponent.get<RepositoryManager>(RepositoryManager::class.java)
        // The upsert runs on its own thread and is awaited with get(), which rethrows any failure;
        // the test asserts its Long result is not null.
        assertNotNull(java.util.concurrent.Executors.newSingleThreadExecutor().submit<Long?> { FileMigrations.upsertLegacyFile(repository, file) }.get())
    }
}
