/*
 * Passes a Failure to the repository's scheduleUpdate and returns Unit. All update behaviour
 * belongs to the repository.
 */
package com.jallelio.domain.feature.failure

import com.jallelio.domain.feature.failure.model.Failure
import com.jallelio.domain.repository.FailureRepositoryInterface
import com.jallelio.domain.usecase.UseCase

class UpdateFailureUseCase(
    private val failureRepository: FailureRepositoryInterface,
) : UseCase<Failure, Unit>() {
    override val TAG: String? = UpdateFailureUseCase::class.simpleName

    override suspend fun execute(params: Failure?) {
        // The !! makes a null params throw NullPointerException before scheduleUpdate is called.
        failureRepository.scheduleUpdate(params!!)
    }
}
