/*
 * Inserts a task through the task repository and, only when that succeeds, schedules storage for
 * every local file the insert returned. The files come from two lists: task files, which default
 * to the element registry, and pending metering uploads, which default to their own metering
 * registry. Each becomes a File with a fresh UUID and the current UTC time. A repository error is
 * passed through unchanged as ExecuteTaskResult.Error.
 */
package com.jallelio.domain.feature.task.execute

import com.jallelio.domain.core.identifier.IdFactoryInterface
import com.jallelio.domain.feature.file.model.File
import com.jallelio.domain.feature.file.model.FileRelationship
import com.jallelio.domain.feature.localization.UTCInterface
import com.jallelio.domain.repository.FileRepositoryInterface
import com.jallelio.domain.repository.TaskRepositoryInterface
import com.jallelio.domain.usecase.UseCase

class ExecuteTaskUseCase(
    private val taskRepository: TaskRepositoryInterface,
    private val fileRepository: FileRepositoryInterface,
    private val idFactory: IdFactoryInterface,
    private val utc: UTCInterface,
) : UseCase<ExecuteTaskParams, ExecuteTaskResult>() {

    override val TAG = "ExecuteTaskUseCase"

    /**
     * A null request throws rather than returning Error. The insert runs before any file is
     * scheduled, so a failed insert schedules nothing.
     */
    override suspend fun execute(requestValue: ExecuteTaskParams?): ExecuteTaskResult {
        val params = requestValue ?: throw IllegalArgumentException("Invalid arguments")

        // A prototype's own relationship is kept, and only a null one falls back to the element
        // registry; for example, elementRegistryId 42 becomes the id "42". The prefix test is
        // case-sensitive and also matches https paths.
        return when (val result = taskRepository.insert(
            task = params.task,
            failureId = params.failureId,
        )) {
            is InsertTaskResult.Success -> {
                // Remote files (http URLs) are already stored, only local ones are scheduled for upload
                result.taskFiles
                    .filter { !it.path.startsWith("http") }
                    .forEach { prototype ->
                        fileRepository.scheduleInsert(
                            File(
                                uuid = idFactory.generateUuid(),
                                path = prototype.path,
                                createdAt = utc.getCurrentUtc(),
                                relationship = prototype.relationship
                                    ?: FileRelationship(
                                        id = result.elementRegistryId.toString(),
                                        relationship = FileRelationship.Relationship.ELEMENT_REGISTRY,
                                    ),
                            )
                        )
                    }
                // The same rule applies to metering uploads, but the fallback links each file to
                // its upload's meteringRegistryId under METERING_REGISTRY.
                result.pendingUploads
                    .filter { !it.file.path.startsWith("http") }
                    .forEach { upload ->
                        fileRepository.scheduleInsert(
                            File(
                                uuid = idFactory.generateUuid(),
                                path = upload.file.path,
                                createdAt = utc.getCurrentUtc(),
                                relationship = upload.file.relationship
                                    ?: FileRelationship(
                                        id = upload.meteringRegistryId.toString(),
                                        relationship = FileRelationship.Relationship.METERING_REGISTRY,
                                    ),
                            )
                        )
                    }
                // Reached only after every local file in both lists has been passed to
                // scheduleInsert.
                ExecuteTaskResult.Success
            }

            is InsertTaskResult.Error -> ExecuteTaskResult.Error(result.reason)
        }
    }
}
