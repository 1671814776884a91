/*
 * Fetches one list of failures for the given FailureListParams. It hands those params to the
 * repository and returns the repository's FailureListResult unchanged.
 */
package com.jallelio.domain.feature.failure

import com.jallelio.domain.feature.failure.model.params.FailureListParams
import com.jallelio.domain.feature.failure.model.result.FailureListResult
import com.jallelio.domain.repository.FailureRepositoryInterface
import com.jallelio.domain.usecase.UseCase

class GetFailureListUseCase constructor(
    private val failureRepository: FailureRepositoryInterface,
) : UseCase<FailureListParams, FailureListResult>() {
    override val TAG: String? = GetFailureListUseCase::class.simpleName

    override suspend fun execute(params: FailureListParams?): FailureListResult {
        // A null params throws IllegalArgumentException before any repository call, so the
        // repository only ever receives a non-null FailureListParams.
        if (params == null) throw IllegalArgumentException("Invalid arguments")

        return failureRepository.getFailureList(params)
    }
}
