/*
 * Closed set of outcomes for a failure count: Success holds a FailureState.Count, Error holds an
 * ErrorReason.
 */
package com.jallelio.domain.feature.failure.model.result

import com.jallelio.domain.feature.failure.model.FailureState
import com.jallelio.domain.usecase.result.ErrorReason

sealed class FailureCountResult {
    data class Success(val failureCount: FailureState.Count) : FailureCountResult()
    data class Error(val reason: ErrorReason) : FailureCountResult()
}
