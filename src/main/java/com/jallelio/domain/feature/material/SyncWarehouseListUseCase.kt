/*
 * Triggers a warehouse list sync through the repository; the params value is never read, so null
 * behaves the same as Unit.
 */
package com.jallelio.domain.feature.material

import com.jallelio.domain.repository.MaterialRepositoryInterface
import com.jallelio.domain.usecase.UseCase

class SyncWarehouseListUseCase(
    private val repository: MaterialRepositoryInterface
) : UseCase<Unit, Unit>() {
    override val TAG = "SyncWarehouseListUseCase"

    override suspend fun execute(params: Unit?) {
        return repository.syncWarehouseList()
    }
}
