/*
 * Passes a Failure to the repository's scheduleInsert and returns Unit. All insert behaviour
 * belongs to the repository.
 */
package com.jallelio.domain.feature.failure

import com.jallelio.domain.feature.failure.model.Failure
import com.jallelio.domain.repository.FailureRepositoryInterface
import com.jallelio.domain.usecase.UseCase

class InsertFailureUseCase(
    private val failureRepository: FailureRepositoryInterface,
) : UseCase<Failure, Unit>() {
    override val TAG: String? = InsertFailureUseCase::class.simpleName

    override suspend fun execute(params: Failure?) {
        // The !! makes a null params throw NullPointerException before the repository is reached.
        failureRepository.scheduleInsert(params!!)
    }
}
