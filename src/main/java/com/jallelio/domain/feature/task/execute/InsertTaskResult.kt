/*
 * Result of inserting a task: on success, the new element registry id plus the task files and
 * metering uploads still to store; otherwise an error reason.
 */
package com.jallelio.domain.feature.task.execute

import com.jallelio.domain.feature.file.model.FilePrototype
import com.jallelio.domain.usecase.result.ErrorReason

sealed class InsertTaskResult {
    data class Success(
        val elementRegistryId: Long,
        val taskFiles: List<FilePrototype>,
        val pendingUploads: List<PendingMeteringFileUpload>,
    ) : InsertTaskResult()

    data class Error(val reason: ErrorReason) : InsertTaskResult()
}
