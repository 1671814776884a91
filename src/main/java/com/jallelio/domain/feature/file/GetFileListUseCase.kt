/*
 * Asks the repository for the files attached to one owner. A null relationship is rejected before
 * the repository is called.
 */
package com.jallelio.domain.feature.file

import com.jallelio.domain.feature.file.model.FileRelationship
import com.jallelio.domain.feature.file.model.result.FileListResult
import com.jallelio.domain.repository.FileRepositoryInterface
import com.jallelio.domain.usecase.UseCase

class GetFileListUseCase(private val fileRepository: FileRepositoryInterface) : UseCase<FileRelationship, FileListResult>() {

    override val TAG: String = "GetFileListUseCase"

    override suspend fun execute(params: FileRelationship?): FileListResult {
        // A null argument fails here with IllegalArgumentException rather than reaching the
        // repository.
        params ?: throw IllegalArgumentException("Invalid arguments")
        return fileRepository.getList(params)
    }
}
