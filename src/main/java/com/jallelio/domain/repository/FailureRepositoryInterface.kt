/*
 * Handles failures as one-off reads and as a Flow, plus a count, a search, queued and remote
 * writes, and suspending syncs of priority and problem lists.
 */
package com.jallelio.domain.repository

import com.jallelio.domain.feature.failure.model.Failure
import com.jallelio.domain.feature.failure.model.FailureState
import com.jallelio.domain.feature.failure.model.params.FailureListParams
import com.jallelio.domain.feature.failure.model.result.FailureListResult
import com.jallelio.domain.feature.failure.model.result.FailureResult
import com.jallelio.domain.feature.remote.RemoteParams
import kotlinx.coroutines.flow.Flow

interface FailureRepositoryInterface {
    fun getFailureList(params: FailureListParams): FailureListResult
    /**
     * Takes the same params as getFailureList but returns a Flow, which can emit more than one
     * list.
     */
    fun observeFailureList(params: FailureListParams): Flow<List<Failure>>

    /**
     * A plain call rather than a suspending one, so reading it does not suspend.
     */
    fun getFailureCount(): FailureState.Count

    /**
     * Filters by a free-text query and by the given failure states.
     */
    fun searchFailures(query: String, states: List<FailureState>): List<Failure>

    /**
     * The schedule writes return nothing, while the remote ones take RemoteParams and return a
     * FailureResult.
     */
    fun scheduleInsert(failure: Failure)
    fun scheduleUpdate(failure: Failure)

    fun remoteInsert(params: RemoteParams, failure: Failure): FailureResult
    fun remoteUpdate(params: RemoteParams, failure: Failure): FailureResult

    /**
     * Only these two members suspend, so they must be called from a coroutine.
     */
    suspend fun syncFailurePriorityList()
    suspend fun syncFailureProblemList()
}
