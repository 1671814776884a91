package com.jallelio.ui.activity.location

import com.jallelio.FromStart
import com.jallelio.database.model.Local
import com.jallelio.v3.repository.RepositoryManager
import com.raizlabs.android.dbflow.sql.language.Delete
import com.raizlabs.android.dbflow.sql.language.Select
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors

/** Each location pull of the home screen copies the tree into the old location table, which the pickers list. */
@RunWith(RobolectricTestRunner::class)
class LocationTreeTest : FromStart() {

    @Test
    fun eachPullCopiesTheTreeIntoTheOldTable() {
        logIn()
        firstSync()
        val location = KoinJavaComponent.get(RepositoryManager::class.java).location
        for (pull in 1..10) {
            Executors.newSingleThreadExecutor().submit { Delete.table(Local::class.java); location.pullLocationTree(ignoreCache = true) }.get()
            // The pull queues the copy's save as a job: its rows land just after the pull returns.
            waitFor("the tree of pull $pull in the old table") {
                Select().from(Local::class.java).queryList().map { it.name }.sortedBy { it }
                    .takeIf { it == listOf("Cobertura", "Escola Norte", "Hotel Atlantico", "Piso 1") }
            }
        }
    }
}
