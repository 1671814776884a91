/*
 * Implements the domain task repository by forwarding every call, with the same arguments, to the
 * injected remote source. Nothing is cached, mapped or stored locally here, so results and
 * failures come straight from the remote implementation.
 */
package com.jallelio.data.feature.task

import com.jallelio.data.feature.task.remote.TaskRemoteInterface
import com.jallelio.domain.feature.task.execute.InsertTaskResult
import com.jallelio.domain.feature.task.get.GetFailureTaskListResult
import com.jallelio.domain.feature.task.get.GetManualTaskListResult
import com.jallelio.domain.feature.task.model.Task
import com.jallelio.domain.repository.TaskRepositoryInterface

class TaskRepository(private val remote: TaskRemoteInterface) :
	TaskRepositoryInterface {

	/**
	 * A null failureId is passed to the remote insert as it is.
	 */
	override fun insert(
		task: Task,
		failureId: String?
	): InsertTaskResult = remote.insert(task, failureId)

	override fun getFailureTaskList(
		failureId: String,
		elementId: String
	): GetFailureTaskListResult = remote.getFailureTaskList(failureId, elementId)

	override fun getManualTaskList(
		elementId: String
	): GetManualTaskListResult = remote.getManualTaskList(elementId)
}
