/*
 * Contract for the remote task source: inserting a task that may be tied to a failure, and listing
 * an element's tasks either under a failure or as manual tasks.
 */
package com.jallelio.data.feature.task.remote

import com.jallelio.domain.feature.task.execute.InsertTaskResult
import com.jallelio.domain.feature.task.get.GetFailureTaskListResult
import com.jallelio.domain.feature.task.get.GetManualTaskListResult
import com.jallelio.domain.feature.task.model.Task

interface TaskRemoteInterface {
	/**
	 * failureId is nullable here, unlike in getFailureTaskList, so a task can be inserted with no
	 * failure.
	 */
	fun insert(
		task: Task,
		failureId: String?
	): InsertTaskResult

	fun getFailureTaskList(
		failureId: String,
		elementId: String
	): GetFailureTaskListResult

	fun getManualTaskList(
		elementId: String
	): GetManualTaskListResult
}
