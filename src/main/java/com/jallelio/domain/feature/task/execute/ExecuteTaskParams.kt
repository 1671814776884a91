/*
 * Input for task execution: the task to insert and an optional failure id.
 */
package com.jallelio.domain.feature.task.execute

import com.jallelio.domain.feature.task.model.Task

data class ExecuteTaskParams(
    val task: Task,
    val failureId: String?
)
