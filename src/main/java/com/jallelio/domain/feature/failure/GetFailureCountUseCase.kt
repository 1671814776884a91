/*
 * Reads the current failure count from the repository. It takes no input and returns the
 * repository's FailureState.Count result unchanged.
 */
package com.jallelio.domain.feature.failure

import com.jallelio.domain.feature.failure.model.FailureState
import com.jallelio.domain.repository.FailureRepositoryInterface
import com.jallelio.domain.usecase.UseCase

class GetFailureCountUseCase(
    private val failureRepository: FailureRepositoryInterface,
) : UseCase<Unit, FailureState.Count>() {
    override val TAG: String? = GetFailureCountUseCase::class.simpleName

    /**
     * The params argument is ignored, so null and Unit give the same result.
     */
    override suspend fun execute(params: Unit?): FailureState.Count {
        return failureRepository.getFailureCount()
    }
}
