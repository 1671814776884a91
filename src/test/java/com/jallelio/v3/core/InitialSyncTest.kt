/*
 * Checks the Room database, reached through Koin's RepositoryManager after login, in three ways:
 * the reference data the first sync brings, deferred foreign keys inside a transaction, and a
 * DAO's count of failure messages. Every database call goes through onDatabaseThread, which runs
 * it on another thread and blocks until its result returns.
 */
package com.jallelio.v3.core

import com.jallelio.FromStart
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.model.failure.FailureMessageModel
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

    /**
     * get() waits for the result and rethrows any failure of the query wrapped in an
     * ExecutionException, which fails the test.
     */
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

    @Test
    fun foreignKeysStayDeferredInEveryTransaction() {
        logIn()
        val database = KoinJavaComponent.get(RepositoryManager::class.java).database
        // Each transaction writes a file before the scheduled work it points to.
        for (id in listOf(9001L, 9002L)) onDatabaseThread {
            database.runInTransaction(Runnable {
                // The file row's workScheduledId points to a work_scheduled row that is not
                // inserted yet. This insert passes only if the foreign key check waits until the
                // transaction commits.
                database.openHelper.writableDatabase.execSQL("INSERT INTO file (modelUuid, modifiedAt, deleted, workScheduledId, name, createdAt, url) VALUES (?, 0, 0, ?, 'f', 0, 'u')", arrayOf("f$id", id))
                database.openHelper.writableDatabase.execSQL("INSERT INTO work_scheduled (id, modelUuid, modifiedAt, deleted, state) VALUES (?, ?, 0, 0, 'NEW')", arrayOf(id, "w$id"))
            })
        }
    }

    @Test
    fun theFailureMessageCountLeavesOutDeletedAndSyncedMessages() {
        logIn()
        val repositoryManager = KoinJavaComponent.get(RepositoryManager::class.java)
        onDatabaseThread {
            // Of the three messages for failure 77, the one with a remoteId and the deleted one
            // are left out, so the count expects 1: the message that has only a workerUuid.
            listOf(FailureMessageModel(failureId = 77, remoteId = "1"), FailureMessageModel(failureId = 77, deleted = true),
                FailureMessageModel(failureId = 77, workerUuid = "w")).forEach { repositoryManager.database.failureMessageDao().upsert(it) }
        }
        assertEquals(1, onDatabaseThread { repositoryManager.failureMessage.getLocalFailureMessageCount(77) })
    }
}
