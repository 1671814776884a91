/*
 * Asks the repository to sync the housekeeper asset status list and returns Unit; nothing here
 * catches an exception from the sync.
 */
package com.jallelio.domain.feature.housekeeper

import com.jallelio.domain.repository.HousekeeperRepositoryInterface
import com.jallelio.domain.usecase.UseCase

class SyncHousekeeperAssetStatusListUseCase(
    private val repository: HousekeeperRepositoryInterface,
) : UseCase<String, Unit>() {
    override val TAG = "SyncHousekeeperAssetStatusListUseCase"

    override suspend fun execute(params: String?) {
        repository.syncAssetStatusList()
    }
}
