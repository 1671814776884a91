/*
 * Outcome for a single failure: Success wraps one Failure, Error wraps an ErrorReason, and a when
 * over it must cover both.
 */
package com.jallelio.domain.feature.failure.model.result

import com.jallelio.domain.feature.failure.model.Failure
import com.jallelio.domain.usecase.result.ErrorReason

sealed class FailureResult {
    data class Success(val failure: Failure) : FailureResult()
    data class Error(val reason: ErrorReason) : FailureResult()
}
