/*
 * Outcome of task execution: plain success, or an error carrying the insert's reason.
 */
package com.jallelio.domain.feature.task.execute

import com.jallelio.domain.usecase.result.ErrorReason

sealed class ExecuteTaskResult {
    object Success : ExecuteTaskResult()
    data class Error(val reason: ErrorReason) : ExecuteTaskResult()
}
