/*
 * Forwards one asset status update to the repository and returns the repository's
 * UpdateHousekeeperAssetStatusResult unchanged.
 */
package com.jallelio.domain.feature.housekeeper

import com.jallelio.domain.feature.housekeeper.model.UpdateAssetStatusParams
import com.jallelio.domain.feature.housekeeper.model.UpdateHousekeeperAssetStatusResult
import com.jallelio.domain.repository.HousekeeperRepositoryInterface
import com.jallelio.domain.usecase.UseCase

class UpdateHousekeeperAssetStatusUseCase(
    private val repository: HousekeeperRepositoryInterface,
) : UseCase<UpdateAssetStatusParams, UpdateHousekeeperAssetStatusResult>() {
    override val TAG = "UpdateHousekeeperAssetStatusUseCase"

    /**
     * Null params throw IllegalArgumentException with the message Invalid params before the
     * repository is called; the return type is inferred from updateAssetStatus.
     */
    override suspend fun execute(params: UpdateAssetStatusParams?) =
        repository.updateAssetStatus(requireNotNull(params) { "Invalid params" })
}
