/*
 * Exposes asset statuses as a Flow, refreshes them through a sync call that does not suspend, and
 * updates one status from params.
 */
package com.jallelio.domain.repository

import com.jallelio.domain.feature.housekeeper.model.HousekeeperAssetStatus
import com.jallelio.domain.feature.housekeeper.model.UpdateAssetStatusParams
import com.jallelio.domain.feature.housekeeper.model.UpdateHousekeeperAssetStatusResult
import kotlinx.coroutines.flow.Flow

interface HousekeeperRepositoryInterface {
	/**
	 * Список статусов активов
	 */
	fun observeAssetStatusList(): Flow<List<HousekeeperAssetStatus>>

	/**
	 * Синхронизирует список статусов активов
	 */
	fun syncAssetStatusList()

	/**
	 * Unlike the other two members, this returns a result object that the caller has to inspect.
	 */
	fun updateAssetStatus(
		assetStatus: UpdateAssetStatusParams
	): UpdateHousekeeperAssetStatusResult
}
