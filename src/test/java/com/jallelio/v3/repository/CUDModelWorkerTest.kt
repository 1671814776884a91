package com.jallelio.v3.repository

import android.view.View
import android.widget.EditText
import androidx.work.WorkManager
import com.jallelio.FromStart
import com.jallelio.ui.activity.observation.FailureObservationActivity
import com.jallelio.v3.feature.worker.WorkService
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * A change to a v3 model saved through the repository (here a failure's observation, from its
 * observation screen) is queued as a CUD model worker, which PATCHes it to the server; a delete is DELETEd.
 */
@RunWith(RobolectricTestRunner::class)
class CUDModelWorkerTest : FromStart() {

    @Test
    fun aSavedObservationIsPatchedToTheServer() {
        logIn()
        val repositoryManager = KoinJavaComponent.get(RepositoryManager::class.java)
        val failureId = Executors.newSingleThreadExecutor().submit(Callable {
            repositoryManager.failure.pullList(java.util.UUID.randomUUID().toString())
            repositoryManager.failure.dao.getByRemoteId("1")!!.id
        }).get()

        val screen = open(FailureObservationActivity.buildIntent(app, failureId))
        val save = waitFor("the failure loaded") { screen.findViewById<View>(id("observation_button_save_changes")).takeIf { it.hasOnClickListeners() } }
        screen.findViewById<EditText>(id("observation_edit_text")).setText("Valvula substituida, aguarda teste")
        save.performClick()

        waitFor("the observation at the server") { server.dump("failures").takeIf { it.contains("Valvula substituida, aguarda teste") } }

        // The failure deleted: gone at the server (WorkManager starts the worker on the main thread, after marking it
        // RUNNING), its worker done with no failure recorded (read on the main thread, before its observer of the
        // finished work removes the row).
        Executors.newSingleThreadExecutor().submit { repositoryManager.failure.delete(repositoryManager.failure.dao[failureId]!!) }.get()
        val workers = KoinJavaComponent.get(WorkService::class.java)
        val delete = workers.getAll(1).single { it.description!!.startsWith("Delete") }
        val state = { WorkManager.getInstance(app).getWorkInfoById(UUID.fromString(delete.workerUuid)).get().state }
        waitFor("the failure gone at the server") { server.dump("failures").takeIf { !it.contains("Valvula substituida") } }
        repeat(1200) { if (!state().isFinished) Thread.sleep(50) }
        assertNull(workers.get(delete.workerUuid)?.failReason)
    }
}
