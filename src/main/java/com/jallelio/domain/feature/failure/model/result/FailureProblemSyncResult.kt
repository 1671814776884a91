/*
 * Outcomes of a failure problem-area sync: Success and PartialSuccess both carry a
 * FailureProblemArea list and differ only by subclass, while Error carries an ErrorReason.
 */
package com.jallelio.domain.feature.failure.model.result

import com.jallelio.domain.feature.failure.model.FailureProblemArea
import com.jallelio.domain.usecase.result.ErrorReason

sealed class FailureProblemSyncResult {
    data class Success(val list: List<FailureProblemArea>) : FailureProblemSyncResult()
    data class PartialSuccess(val list: List<FailureProblemArea>)  : FailureProblemSyncResult()
    data class Error(val reason: ErrorReason) : FailureProblemSyncResult()
}
