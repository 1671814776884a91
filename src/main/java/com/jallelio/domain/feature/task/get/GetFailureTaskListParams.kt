/*
 * Carries the failure id and element id that the failure-task lookup passes to the repository.
 */
package com.jallelio.domain.feature.task.get

data class GetFailureTaskListParams(
    val failureId: String, val elementId: String
)
