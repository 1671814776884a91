/*
 * Closed set of outcomes for a failure list: Success holds the Failure items, Error holds an
 * ErrorReason.
 */
package com.jallelio.domain.feature.failure.model.result

import com.jallelio.domain.feature.failure.model.Failure
import com.jallelio.domain.usecase.result.ErrorReason

sealed class FailureListResult {
    data class Success(val list: List<Failure>) : FailureListResult()
    data class Error(val reason: ErrorReason) : FailureListResult()
}
