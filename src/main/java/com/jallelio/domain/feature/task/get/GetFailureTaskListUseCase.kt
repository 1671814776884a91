/*
 * Fetches the failure tasks for one failure and one element by passing both ids to the task
 * repository, and returns its result unchanged.
 */
package com.jallelio.domain.feature.task.get

import com.jallelio.domain.repository.TaskRepositoryInterface
import com.jallelio.domain.usecase.UseCase

class GetFailureTaskListUseCase(
    private val taskRepository: TaskRepositoryInterface
) : UseCase<GetFailureTaskListParams, GetFailureTaskListResult>() {

    override val TAG: String
        get() = "GetFailureTaskListUseCase"

    /**
     * A null params object throws IllegalArgumentException instead of giving an Error result, so
     * callers must pass one.
     */
    override suspend fun execute(params: GetFailureTaskListParams?): GetFailureTaskListResult =
        params?.let {
            taskRepository.getFailureTaskList(failureId = it.failureId, elementId = it.elementId)
        } ?: throw IllegalArgumentException("Invalid arguments")
}
