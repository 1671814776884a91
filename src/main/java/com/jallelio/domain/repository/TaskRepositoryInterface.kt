/*
 * Inserts tasks and lists them either for a failure on an element or as manual tasks for an
 * element.
 */
package com.jallelio.domain.repository

import com.jallelio.domain.feature.task.execute.InsertTaskResult
import com.jallelio.domain.feature.task.get.GetFailureTaskListResult
import com.jallelio.domain.feature.task.get.GetManualTaskListResult
import com.jallelio.domain.feature.task.model.Task

interface TaskRepositoryInterface {
	/**
	 * The failureId is nullable, so a task can be inserted without a failure.
	 */
	fun insert(task: Task, failureId: String?): InsertTaskResult

	fun getFailureTaskList(
		failureId: String,
		elementId: String
	): GetFailureTaskListResult

	fun getManualTaskList(elementId: String): GetManualTaskListResult
}
