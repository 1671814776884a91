/*
 * Exposes the repository's Flow of in-stock material lists for an optional Long argument, with no
 * processing of its own.
 */
package com.jallelio.domain.feature.material

import com.jallelio.domain.feature.material.model.MaterialInStock
import com.jallelio.domain.repository.MaterialRepositoryInterface
import com.jallelio.domain.usecase.FlowUseCase
import kotlinx.coroutines.flow.Flow

class ObserveMaterialsInStockUseCase(
    private val repository: MaterialRepositoryInterface
) : FlowUseCase<Long, List<MaterialInStock>>() {
    override val TAG = "ObserveMaterialsInStockUseCase"

    /**
     * Unlike the sibling use cases, a null argument is forwarded as is rather than rejected, so
     * the repository decides what null means.
     */
    override suspend fun execute(params: Long?): Flow<List<MaterialInStock>> {
        return repository.observeMaterialsInStock(params)
    }
}
