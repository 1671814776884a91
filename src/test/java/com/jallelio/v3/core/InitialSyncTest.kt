package com.jallelio.v3.core

import com.jallelio.FromStart
import com.jallelio.v3.repository.RepositoryManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** Job 10: the login enqueues the initial sync, whose worker pulls the reference data into Room. */
@RunWith(RobolectricTestRunner::class)
class InitialSyncTest : FromStart() {

    private fun <T> onDatabaseThread(query: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(query)).get()

    @Test
    fun theLoginSyncsTheReferenceDataIntoTheDatabase() {
        logIn()
        val database = KoinJavaComponent.get(RepositoryManager::class.java).database
        val pauseReasons = waitFor("the pause reasons in the database", 60) {
            onDatabaseThread { database.failurePauseReasonDao().getListRaw("SELECT * FROM failure_pause_reason").map { it.name }.sorted() }
                .takeIf { it.isNotEmpty() }
        }

        assertEquals(listOf("Aguarda cliente", "Aguarda material"), pauseReasons)
        assertEquals(3, onDatabaseThread { database.failurePriorityDao().getListRaw("SELECT * FROM failure_priority").size })
    }
}
