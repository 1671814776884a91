/*
 * Models the outcome of a failure-task lookup as either a list of failure tasks or an error
 * reason.
 */
package com.jallelio.domain.feature.task.get

import com.jallelio.domain.feature.task.model.Task
import com.jallelio.domain.usecase.result.ErrorReason

sealed class GetFailureTaskListResult {
    data class Success(val taskList: List<Task.FailureTask>) : GetFailureTaskListResult()
    data class Error(val reason: ErrorReason) : GetFailureTaskListResult()
}
