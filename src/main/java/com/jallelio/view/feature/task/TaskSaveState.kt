/*
 * States posted by saveTask: None, Processing, then Success or Error with its reason.
 */
package com.jallelio.view.feature.task

import com.jallelio.domain.usecase.result.ErrorReason

sealed class TaskSaveState {

    object None : TaskSaveState()

    object Processing : TaskSaveState()

    object Success : TaskSaveState()

    data class Error(
        val reason: ErrorReason
    ) : TaskSaveState()
}
