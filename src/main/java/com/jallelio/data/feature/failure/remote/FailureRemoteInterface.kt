/*
 * Declares the server calls for failures: lookup by uuid, a count, a filtered list, and insert and
 * update, each returning a domain result type. Priority and problem-area lists arrive as a Flow of
 * sync results, while every other call returns one result directly.
 */
package com.jallelio.data.feature.failure.remote

import com.jallelio.domain.feature.failure.model.Failure
import com.jallelio.domain.feature.failure.model.params.FailureListParams
import com.jallelio.domain.feature.failure.model.result.FailureCountResult
import com.jallelio.domain.feature.failure.model.result.FailureListResult
import com.jallelio.domain.feature.failure.model.result.FailurePrioritySyncResult
import com.jallelio.domain.feature.failure.model.result.FailureProblemSyncResult
import com.jallelio.domain.feature.failure.model.result.FailureResult
import com.jallelio.domain.feature.remote.RemoteParams
import kotlinx.coroutines.flow.Flow

interface FailureRemoteInterface {
  fun get(uuid: String): FailureResult

  fun getFailureCount(): FailureCountResult

  fun getFailurePriorityList(): Flow<FailurePrioritySyncResult>

  fun getFailureProblemList(): Flow<FailureProblemSyncResult>

  fun getList(
    params: FailureListParams,
  ): FailureListResult

  /**
   * Only the write calls take RemoteParams with the failure; reads take a uuid, list params or
   * nothing.
   */
  fun insert(
    params: RemoteParams,
    failure: Failure,
  ): FailureResult

  fun update(
    params: RemoteParams,
    failure: Failure,
  ): FailureResult
}
