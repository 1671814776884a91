/*
 * Runs the repository's syncFailureProblemList. It takes no input and returns Unit, so all sync
 * behaviour and any errors come from the repository.
 */
package com.jallelio.domain.feature.failure

import com.jallelio.domain.repository.FailureRepositoryInterface
import com.jallelio.domain.usecase.UseCase

class SyncFailureProblemUseCase(
    private val failureRepository: FailureRepositoryInterface,
) : UseCase<Unit, Unit>() {
    override val TAG: String? = SyncFailureProblemUseCase::class.simpleName

    override suspend fun execute(params: Unit?) {
        failureRepository.syncFailureProblemList()
    }
}
