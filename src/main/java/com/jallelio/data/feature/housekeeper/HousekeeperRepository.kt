/*
 * Keeps housekeeper asset statuses in step between server and device. A sync pulls the list
 * remotely and stores it locally, observers read only the local Flow, and status updates go
 * straight to the server.
 */
package com.jallelio.data.feature.housekeeper

import com.jallelio.domain.core.log.logE
import com.jallelio.domain.feature.housekeeper.model.HousekeeperAssetStatus
import com.jallelio.domain.feature.housekeeper.model.HousekeeperSyncResult
import com.jallelio.domain.feature.housekeeper.model.UpdateAssetStatusParams
import com.jallelio.domain.feature.housekeeper.model.UpdateHousekeeperAssetStatusResult
import com.jallelio.domain.repository.HousekeeperRepositoryInterface
import kotlinx.coroutines.flow.Flow

private const val TAG = "HousekeeperRepository"

class HousekeeperRepository(
  private val local: HousekeeperLocalInterface,
  private val remote: HousekeeperRemoteInterface,
) : HousekeeperRepositoryInterface {
  override fun syncAssetStatusList() {
    val result = remote.syncAssetStatusList()
    // Only a Success writes locally; an Error is logged and leaves stored statuses untouched, and
    // any other result type does nothing.
    if (result is HousekeeperSyncResult.Success) {
      local.syncAssetStatusList(result.statusList)
    } else if (result is HousekeeperSyncResult.Error) {
      logE(TAG, "syncAssetStatusList | ${result.reason}")
    }
  }

  override fun observeAssetStatusList(): Flow<List<HousekeeperAssetStatus>> {
    return local.observeAssetStatusList()
  }

  /**
   * An update does not touch the local list, so observers keep the old status until the next
   * successful sync.
   */
  override fun updateAssetStatus(assetStatus: UpdateAssetStatusParams): UpdateHousekeeperAssetStatusResult {
    return remote.update(assetStatus = assetStatus)
  }
}
