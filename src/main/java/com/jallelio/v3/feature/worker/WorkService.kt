/*
 * Wraps WorkManager and a Room table of worker records. Enqueuing first stores a record keyed by
 * the request UUID and runs the request only if that insert succeeded. A LiveData observer then
 * deletes the record on success but keeps it on failure or cancellation. Failure reasons build up
 * on the record, and clean later removes finished records older than VALIDITY. State queries block
 * on WorkManager futures, so they should not run on the main thread.
 */
package com.jallelio.v3.feature.worker

import androidx.lifecycle.Observer
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.jallelio.data.extensions.safeObserveForever
import com.jallelio.data.extensions.safeRemoveObserver
import com.jallelio.domain.core.log.logE
import com.jallelio.domain.core.log.logI
import com.jallelio.v3.extensions.join
import com.jallelio.v3.extensions.toUuid
import com.jallelio.v3.provider.json.Serializer
import com.jallelio.v3.provider.localization.DateTime

class WorkService(private val workManager: WorkManager, private val workerDao: WorkerDao) {

    private fun isEnqueued(state: WorkInfo.State): Boolean = when (state) {
        WorkInfo.State.BLOCKED, WorkInfo.State.ENQUEUED -> true
        else -> false
    }

    private fun isRunning(state: WorkInfo.State): Boolean = when (state) {
        WorkInfo.State.RUNNING -> true
        else -> false
    }

    fun isFailed(state: WorkInfo.State): Boolean = when (state) {
        WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> true
        else -> false
    }

    fun isSuccessful(state: WorkInfo.State): Boolean = when (state) {
        WorkInfo.State.SUCCEEDED -> true
        else -> false
    }

    /**
     * True when any work in the unique chain is BLOCKED, ENQUEUED or RUNNING. A lookup error is
     * logged and reported as not processing.
     */
    fun isProcessingChain(name: String): Boolean = try {
        workManager.getWorkInfosForUniqueWork(name).get().orEmpty()
                .any { isEnqueued(it.state) || isRunning(it.state) }
    } catch (error: Throwable) {
        logE(TAG, "Unable to get info for chain $name", error)
        false
    }


    /**
     * An unparsable UUID throws inside the try, so it is logged and yields null, just like a
     * failed lookup.
     */
    fun getState(workerUuid: String): WorkInfo.State? = try {
        workManager.getWorkInfoById(workerUuid.toUuid() ?: throw Throwable("Invalid UUID from $workerUuid"))
                .get()?.state
    } catch (error: Throwable) {
        logE(TAG, "Unable to get info for $workerUuid", error)
        null
    }

    fun cancel(workerUuid: String) {
        try {
            workManager.cancelWorkById(workerUuid.toUuid() ?: throw Throwable("Invalid UUID from $workerUuid"))
        } catch (error: Throwable) {
            logE(TAG, "Unable to cancel work $workerUuid", error)
        }
        // The "Canceled" reason is recorded even if the cancel call threw. It does nothing when no
        // record exists.
        updateWorkerFailReason(workerUuid, "Canceled")
    }

    fun cancelByName(name: String) {
        // The infos are read before cancelling so that the ids of the chain's works are still
        // known when their records are deleted. Errors here are not caught.
        val workInfos = workManager.getWorkInfosForUniqueWork(name).get().orEmpty()
        workManager.cancelUniqueWork(name)
        workInfos.forEach {
            deleteWorker(it.id.toString())
        }
    }

    /**
     * Each request needs a connected network. Without a name, the request's own UUID becomes the
     * unique name, so the request forms its own chain. The default REPLACE policy replaces any
     * existing chain with the same name.
     */
    inline fun <reified W : ListenableWorker> enqueue(name: String? = null, description: String? = null,
                                                      workerMap: WorkerMap = WorkerMap(),
                                                      policy: ExistingWorkPolicy = ExistingWorkPolicy.REPLACE): String {
        val request = OneTimeWorkRequestBuilder<W>()
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(Data.Builder().putAll(workerMap).build())
                .build()

        return enqueue(
                name = name ?: request.id.toString(),
                description = description,
                workerMap = workerMap,
                request = request,
                policy = policy
        )
    }

    fun enqueue(name: String, description: String?, workerMap: WorkerMap, request: OneTimeWorkRequest,
                policy: ExistingWorkPolicy): String {
        // The UUID is returned even when the insert failed and nothing was enqueued.
        val workerUuid = request.id.toString()

        if (insertWorker(workerUuid, workerMap.userId, description, Serializer.fromMap(workerMap))) {
            workManager.enqueueUniqueWork(name, policy, request)

            val workInfoLiveData = workManager.getWorkInfoByIdLiveData(request.id)
            // The observer removes itself once the state is terminal or the info is null. Only
            // SUCCEEDED deletes the record, which leaves failed or cancelled records for
            // inspection and for clean.
            workInfoLiveData.safeObserveForever(object : Observer<WorkInfo?> {
                override fun onChanged(workInfo: WorkInfo?) = when (workInfo?.state) {
                    WorkInfo.State.SUCCEEDED -> {
                        deleteWorker(workerUuid)
                        workInfoLiveData.safeRemoveObserver(this)
                    }
                    WorkInfo.State.FAILED, WorkInfo.State.CANCELLED, null -> {
                        workInfoLiveData.safeRemoveObserver(this)
                    }
                    else -> { /* do nothing */ }
                }
            })
        }

        return workerUuid
    }

    fun get(workerUuid: String): WorkerModel? = workerDao.get(workerUuid)

    fun getAll(userId: Long): List<WorkerModel> = workerDao.getAll(userId)

    private fun insertWorker(workerUuid: String, userId: Long, description: String?, data: String): Boolean {
        return try {
            workerDao.upsert(WorkerModel(
                    workerUuid = workerUuid,
                    userId = userId,
                    description = description,
                    data = data
            ))
            true
        } catch (error: Throwable) {
            logE(TAG, "insertWorker | failed", error)
            false
        }
    }

    /**
     * Combines the stored reason and the new one through join with a newline separator. It is a
     * no-op when no record exists for the UUID.
     */
    fun updateWorkerFailReason(workerUuid: String, reason: String) =
        get(workerUuid)
                ?.let { worker ->
                    workerDao.upsert(worker.copy(
                            failReason = "\n".join(worker.failReason, reason)
                    ))
                }

    fun deleteWorker(workerUuid: String) =
        get(workerUuid)?.let { workerDao.delete(it) }

    fun clean(userId: Long) {
        getAll(userId).forEach { worker ->
            val state = getState(worker.workerUuid) ?: WorkInfo.State.FAILED
            // For example, a record created 31 days ago whose work SUCCEEDED is deleted, while one
            // still ENQUEUED is kept however old it is.
            if (worker.createdAt + VALIDITY < DateTime.currentTime && (isFailed(state) || isSuccessful(state))) {
                logI(TAG, "Deleted worker: $worker")
                workerDao.delete(worker)
            }
        }
    }

    companion object {
        private const val TAG = "WorkService"

        /**
         * 2,592,000,000, which is 30 days in milliseconds, so createdAt and DateTime.currentTime
         * are expected in milliseconds.
         */
        private const val VALIDITY = 1000L * 60 * 60 * 24 * 30
    }
}
