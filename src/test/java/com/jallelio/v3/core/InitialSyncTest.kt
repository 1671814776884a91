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

/** The login enqueues the initial sync, whose worker pulls the reference data into Room. */
@RunWith(RobolectricTestRunner::class)
class InitialSyncTest : FromStart() {

    private fun <T> onDatabaseThread(query: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(query)).get()

    @Test
    fun theLoginSyncsTheReferenceDataIntoTheDatabase() {
        logIn()
        val database = KoinJavaComponent.get(RepositoryManager::class.java).database
        // The sync pulls the pause reasons, one by one, alongside the priorities: both are read once it is done.
        firstSync()

        assertEquals(listOf("Aguarda cliente", "Aguarda material"),
            onDatabaseThread { database.failurePauseReasonDao().getListRaw("SELECT * FROM failure_pause_reason").map { it.name }.sorted() })
        assertEquals(3, onDatabaseThread { database.failurePriorityDao().getListRaw("SELECT * FROM failure_priority").size })
    }
}
