/*
 * Coordinates failure data across a remote source, a local store and a scheduler. Syncs, list
 * fetches and counts ask the remote first and copy successful results into the local store, which
 * backs the observed Flow. On error, syncs only log and counts fall back to the local value.
 * Writes take two paths: schedule methods upsert locally at once and hand the failure to the
 * scheduler, while remote methods call the remote and upsert locally only on success.
 */
package com.jallelio.data.feature.failure

import com.jallelio.data.feature.failure.local.FailureLocalInterface
import com.jallelio.data.feature.failure.remote.FailureRemoteInterface
import com.jallelio.data.feature.failure.scheduler.FailureSchedulerInterface
import com.jallelio.domain.core.log.logE
import com.jallelio.domain.feature.failure.model.Failure
import com.jallelio.domain.feature.failure.model.FailureState
import com.jallelio.domain.feature.failure.model.params.FailureListParams
import com.jallelio.domain.feature.failure.model.result.FailureCountResult
import com.jallelio.domain.feature.failure.model.result.FailureListResult
import com.jallelio.domain.feature.failure.model.result.FailurePrioritySyncResult
import com.jallelio.domain.feature.failure.model.result.FailureProblemSyncResult
import com.jallelio.domain.feature.failure.model.result.FailureResult
import com.jallelio.domain.feature.remote.RemoteParams
import com.jallelio.domain.repository.FailureRepositoryInterface
import kotlinx.coroutines.flow.Flow

class FailureRepository(
    private val local: FailureLocalInterface,
    private val remote: FailureRemoteInterface,
    private val scheduler: FailureSchedulerInterface
) : FailureRepositoryInterface {

    companion object {
        private const val TAG = "FailureRepository"
    }

    override suspend fun syncFailureProblemList() {
        // Handles every emission in turn. A full Success goes to the sync call and a
        // PartialSuccess only upserts its items. An Error is logged, and collection carries on.
        remote.getFailureProblemList().collect {
            when (it) {
                is FailureProblemSyncResult.Success ->
                    local.syncFailureProblemList(it.list)
                is FailureProblemSyncResult.PartialSuccess ->
                    local.upsertFailureProblemList(it.list)
                is FailureProblemSyncResult.Error ->
                    logE(TAG, "syncFailureProblemList | ${it.reason}")
            }
        }
    }

    override suspend fun syncFailurePriorityList() {
        // Same handling as the problem list, applied to priorities.
        remote.getFailurePriorityList().collect {
            when (it) {
                is FailurePrioritySyncResult.Success ->
                    local.syncFailurePriorityList(it.list)
                is FailurePrioritySyncResult.PartialSuccess ->
                    local.upsertFailurePriorityList(it.list)
                is FailurePrioritySyncResult.Error ->
                    logE(TAG, "syncFailurePriorityList | ${it.reason}")
            }
        }
    }

    /**
     * The remote result is returned unchanged either way, and the local copy is upserted only on
     * Success.
     */
    override fun getFailureList(params: FailureListParams): FailureListResult =
        remote.getList(params).also {
            if (it is FailureListResult.Success)
                local.upsertFailureList(it.list)
        }

    override fun searchFailures(query: String, states: List<FailureState>): List<Failure> =
        listOf()

    override fun observeFailureList(params: FailureListParams): Flow<List<Failure>> =
        local.observeFailureList(params)

    /**
     * On Error the locally stored count is returned instead, so callers get a count even when the
     * remote fails.
     */
    override fun getFailureCount(): FailureState.Count =
        when (val result = remote.getFailureCount()) {
            is FailureCountResult.Success ->
                result.failureCount.also {
                    local.insertFailureCount(it)
                }
            is FailureCountResult.Error ->
                local.getFailureCount()
        }

    /**
     * The failure is written locally before it is handed to the scheduler.
     */
    override fun scheduleInsert(failure: Failure) {
        local.upsertFailure(failure)
        scheduler.insert(failure)
    }

    /**
     * Unlike scheduleInsert, local storage changes only after the remote returns Success. Any
     * other result leaves it as it was.
     */
    override fun remoteInsert(params: RemoteParams, failure: Failure): FailureResult =
        remote.insert(params, failure).also {
            if (it is FailureResult.Success)
                local.upsertFailure(failure)
        }

    override fun scheduleUpdate(failure: Failure) {
        local.upsertFailure(failure)
        scheduler.update(failure)
    }

    override fun remoteUpdate(params: RemoteParams, failure: Failure): FailureResult =
        remote.update(params, failure).also {
            if (it is FailureResult.Success)
                local.upsertFailure(failure)
        }
}
