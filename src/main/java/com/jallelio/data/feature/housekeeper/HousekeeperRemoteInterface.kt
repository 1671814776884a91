/*
 * Declares the server calls for housekeeper asset statuses: fetching the full status list for a
 * sync and updating one status, each returning a result type.
 */
package com.jallelio.data.feature.housekeeper

import com.jallelio.domain.feature.housekeeper.model.HousekeeperSyncResult
import com.jallelio.domain.feature.housekeeper.model.UpdateAssetStatusParams
import com.jallelio.domain.feature.housekeeper.model.UpdateHousekeeperAssetStatusResult

interface HousekeeperRemoteInterface {
  fun syncAssetStatusList(): HousekeeperSyncResult
  fun update(assetStatus: UpdateAssetStatusParams): UpdateHousekeeperAssetStatusResult
}
