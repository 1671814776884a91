/*
 * Triggers a sync of in-stock materials through the repository; it takes no input and returns
 * nothing.
 */
package com.jallelio.domain.feature.material

import com.jallelio.domain.repository.MaterialRepositoryInterface
import com.jallelio.domain.usecase.UseCase

class SyncMaterialsInStockUseCase(
    private val repository: MaterialRepositoryInterface
) : UseCase<Unit, Unit>() {
    override val TAG = "SyncMaterialsInStockUseCase"

    /**
     * The params value is never read, so passing null behaves the same as passing Unit.
     */
    override suspend fun execute(params: Unit?) {
        return repository.syncMaterialsInStock()
    }
}
