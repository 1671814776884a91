/*
 * Gives callers a Flow of failure lists for the given FailureListParams by asking the repository
 * for it. Callers collect the returned Flow to receive each emitted List<Failure>.
 */
package com.jallelio.domain.feature.failure

import com.jallelio.domain.feature.failure.model.Failure
import com.jallelio.domain.feature.failure.model.params.FailureListParams
import com.jallelio.domain.repository.FailureRepositoryInterface
import com.jallelio.domain.usecase.FlowUseCase
import kotlinx.coroutines.flow.Flow

class ObserveFailureListUseCase constructor(
    private val repository: FailureRepositoryInterface
) : FlowUseCase<FailureListParams, List<Failure>>() {
    override val TAG: String? = ObserveFailureListUseCase::class.simpleName

    override suspend fun execute(params: FailureListParams?): Flow<List<Failure>> {
        // Null params throw IllegalArgumentException from execute itself, so no Flow is created
        // and the error comes before collection starts.
        if (params == null) throw IllegalArgumentException("Invalid arguments")

        return repository.observeFailureList(params)
    }
}
