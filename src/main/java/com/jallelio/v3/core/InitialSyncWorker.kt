/*
 * Runs the app's first data sync as a background worker. It posts false to the shared sync flag,
 * queues a warehouse job for the current user, then pulls materials in stock, warehouses, failure
 * priorities, pause reasons, problem areas and the location tree at the same time on the IO
 * dispatcher. Only after all six finish does it run the session migration step and post true. The
 * elapsed time is logged and sent to analytics.
 */
package com.jallelio.v3.core

import android.content.Context
import androidx.work.WorkerParameters
import com.jallelio.database.migrations.SessionsMigrations
import com.jallelio.domain.core.log.logV
import com.jallelio.domain.repository.MaterialRepositoryInterface
import com.jallelio.job.JobsService
import com.jallelio.job.operator.GetOperatorWarehouseJob
import com.jallelio.support.app.AppService
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.feature.api.Http
import com.jallelio.v3.feature.worker.RemoteWorker
import com.jallelio.v3.feature.worker.WorkerMap
import com.jallelio.v3.provider.firebase.Analytics
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.model.category.ProblemAreaRepository
import com.jallelio.v3.repository.model.location.LocationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import org.koin.java.KoinJavaComponent

class InitialSyncWorker(context: Context, params: WorkerParameters) : RemoteWorker(context, params) {

    /**
     * Both dependencies are resolved lazily from Koin on first access, so the Koin graph must be
     * set up before doWork runs.
     */
    private val repositoryManager: RepositoryManager by KoinJavaComponent.inject(RepositoryManager::class.java)

    private val materialsRepository: MaterialRepositoryInterface by KoinJavaComponent.inject(MaterialRepositoryInterface::class.java)


    /**
     * coroutineScope waits for its children and cancels the others if one fails. An exception from
     * any pull therefore skips the migration and the final true post, and the sync flag stays
     * false.
     */
    override suspend fun doWork(workerMap: WorkerMap): WorkerMap = coroutineScope {
        logV(TAG, "starting initial sync")

        val startTime = DateTime.getCurrentTime()
        // init sequence
        AppService.getInstance().sync.postValue(false)

        // add warehouse job
        JobsService.addJob(GetOperatorWarehouseJob<BaseFragment<*>>(repositoryManager.userId.toString()))

        // parallel sync
        listOf(
            async(Dispatchers.IO) { materialsRepository.syncMaterialsInStock() },
            async(Dispatchers.IO) { materialsRepository.syncWarehouseList() },
            async(Dispatchers.IO) { repositoryManager.failurePriority.pullAll() },
            async(Dispatchers.IO) { repositoryManager.failurePauseReason.pullAll() },
            async(Dispatchers.IO) { repositoryManager.problemArea.pullProblemAreas() },
            async(Dispatchers.IO) { repositoryManager.location.pullLocationTree() }
        ).awaitAll()

        // sequential sync
        SessionsMigrations.onInitialSync(repositoryManager)

        // finish sequence
        AppService.getInstance().sync.postValue(true)

        val time = DateTime.getCurrentTime() - startTime
        logV(TAG, "initial sync took $time ms")
        Analytics.sendSyncDuration(time)

        // This last expression is the block's value, so the map carrying the OK code is what the
        // worker returns.
        workerMap.setCode(Http.StatusCode.OK)
    }

    companion object {
        private const val TAG = "InitialSyncTask"
    }
}
