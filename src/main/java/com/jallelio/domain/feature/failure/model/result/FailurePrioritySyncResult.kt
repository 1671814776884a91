/*
 * Outcomes of a failure priority sync: Success and PartialSuccess both carry a FailurePriority
 * list and differ only by subclass, while Error carries an ErrorReason.
 */
package com.jallelio.domain.feature.failure.model.result

import com.jallelio.domain.feature.failure.model.FailurePriority
import com.jallelio.domain.usecase.result.ErrorReason

sealed class FailurePrioritySyncResult {
    data class Success(val list: List<FailurePriority>) : FailurePrioritySyncResult()
    data class PartialSuccess(val list: List<FailurePriority>)  : FailurePrioritySyncResult()
    data class Error(val reason: ErrorReason) : FailurePrioritySyncResult()
}
