/*
 * Declares the on-device storage contract for failures, their stored count and the priority and
 * problem-area reference lists. Failure lists are read as a Flow the caller collects, the count is
 * read as a plain value, and every write returns nothing.
 */
package com.jallelio.data.feature.failure.local

import com.jallelio.domain.feature.failure.model.Failure
import com.jallelio.domain.feature.failure.model.FailurePriority
import com.jallelio.domain.feature.failure.model.FailureProblemArea
import com.jallelio.domain.feature.failure.model.FailureState
import com.jallelio.domain.feature.failure.model.params.FailureListParams
import kotlinx.coroutines.flow.Flow

interface FailureLocalInterface {
  fun upsertFailure(failure: Failure)

  fun upsertFailureList(failureList: List<Failure>)

  fun observeFailureList(
    params: FailureListParams,
  ): Flow<List<Failure>>

  fun getFailureCount(): FailureState.Count

  fun insertFailureCount(failureCount: FailureState.Count)

  /**
   * Priority and problem-area lists each have both a sync and an upsert entry point that take the
   * same list type.
   */
  fun syncFailurePriorityList(failurePriorityList: List<FailurePriority>)

  fun upsertFailurePriorityList(failurePriorityList: List<FailurePriority>)

  fun syncFailureProblemList(failureProblemList: List<FailureProblemArea>)

  fun upsertFailureProblemList(failureProblemList: List<FailureProblemArea>)
}
