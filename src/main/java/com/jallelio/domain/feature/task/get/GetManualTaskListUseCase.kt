/*
 * Fetches the manual tasks for one element by passing the params string, used directly as the
 * element id, to the task repository.
 */
package com.jallelio.domain.feature.task.get

import com.jallelio.domain.repository.TaskRepositoryInterface
import com.jallelio.domain.usecase.UseCase

class GetManualTaskListUseCase(
    private val taskRepository: TaskRepositoryInterface
) : UseCase<String, GetManualTaskListResult>() {

    override val TAG: String
        get() = "GetManualTaskListUseCase"

    /**
     * Only null is rejected, with IllegalArgumentException; any other string, blank included,
     * reaches the repository.
     */
    override suspend fun execute(params: String?): GetManualTaskListResult =
        params?.let {
            taskRepository.getManualTaskList(elementId = it)
        } ?: throw IllegalArgumentException("Invalid elementId")
}
