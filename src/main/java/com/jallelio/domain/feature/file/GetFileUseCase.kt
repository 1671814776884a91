/*
 * Fetches one file from the repository by its string key. A null key throws
 * IllegalArgumentException instead of being passed on.
 */
package com.jallelio.domain.feature.file

import com.jallelio.domain.feature.file.model.result.FileResult
import com.jallelio.domain.repository.FileRepositoryInterface
import com.jallelio.domain.usecase.UseCase

class GetFileUseCase(private val fileRepository: FileRepositoryInterface) : UseCase<String, FileResult>() {

    override val TAG: String = "GetFileUseCase"

    override suspend fun execute(params: String?): FileResult {
        params ?: throw IllegalArgumentException("Invalid arguments")
        return fileRepository.get(params)
    }
}
