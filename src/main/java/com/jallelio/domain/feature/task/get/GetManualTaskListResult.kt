/*
 * Models the outcome of a manual-task lookup as either a list of manual tasks or an error reason.
 */
package com.jallelio.domain.feature.task.get

import com.jallelio.domain.feature.task.model.Task
import com.jallelio.domain.usecase.result.ErrorReason

sealed class GetManualTaskListResult {
    data class Success(val taskList: List<Task.ManualTask>) : GetManualTaskListResult()
    data class Error(val reason: ErrorReason) : GetManualTaskListResult()
}
