/*
 * Builds a complete File from a prototype by adding a freshly generated uuid and the current UTC
 * time. It then hands the File to the repository's scheduleInsert rather than returning it, so
 * callers get Unit back.
 */
package com.jallelio.domain.feature.file

import com.jallelio.domain.core.identifier.IdFactoryInterface
import com.jallelio.domain.feature.file.model.File
import com.jallelio.domain.feature.file.model.FilePrototype
import com.jallelio.domain.feature.localization.UTCInterface
import com.jallelio.domain.repository.FileRepositoryInterface
import com.jallelio.domain.usecase.UseCase

class InsertFileUseCase(
    private val fileRepository: FileRepositoryInterface,
    private val idFactory: IdFactoryInterface,
    private val utc: UTCInterface) : UseCase<FilePrototype, Unit>() {

    override val TAG: String = "InsertFileUseCase"

    override suspend fun execute(params: FilePrototype?) {
        // After this check the compiler treats params.relationship as non-null, which File's
        // constructor requires.
        if (params == null || params.relationship == null) throw IllegalArgumentException("Invalid arguments")
        fileRepository.scheduleInsert(File(
            uuid = idFactory.generateUuid(),
            path = params.path,
            createdAt = utc.getCurrentUtc(),
            relationship = params.relationship
        ))
    }
}
