/*
 * Exposes the repository's housekeeper asset status list as a Flow, passing the repository's
 * stream straight through.
 */
package com.jallelio.domain.feature.housekeeper

import com.jallelio.domain.feature.housekeeper.model.HousekeeperAssetStatus
import com.jallelio.domain.repository.HousekeeperRepositoryInterface
import com.jallelio.domain.usecase.FlowUseCase

import kotlinx.coroutines.flow.Flow

class ObserveHousekeeperAssetStatusListUseCase(
    private val repository: HousekeeperRepositoryInterface,
) : FlowUseCase<Void, List<HousekeeperAssetStatus>>() {
    override val TAG = "ObserveHousekeeperAssetStatusListUseCase"

    /**
     * Because the params type is Void, callers can only pass null, and it is ignored; the Flow is
     * returned without being collected here.
     */
    override suspend fun execute(params: Void?): Flow<List<HousekeeperAssetStatus>> =
        repository.observeAssetStatusList()
}
