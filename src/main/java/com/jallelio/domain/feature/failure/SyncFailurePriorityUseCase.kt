/*
 * Runs the repository's syncFailurePriorityList. It takes no input and returns Unit, so all sync
 * behaviour and any errors come from the repository.
 */
package com.jallelio.domain.feature.failure

import com.jallelio.domain.repository.FailureRepositoryInterface
import com.jallelio.domain.usecase.UseCase

class SyncFailurePriorityUseCase(
    private val failureRepository: FailureRepositoryInterface,
) : UseCase<Unit, Unit>() {
    override val TAG: String? = SyncFailurePriorityUseCase::class.simpleName

    override suspend fun execute(params: Unit?) {
        failureRepository.syncFailurePriorityList()
    }
}
