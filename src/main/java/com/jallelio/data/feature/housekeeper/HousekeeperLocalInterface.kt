/*
 * Declares the local store for housekeeper asset statuses: writing a synced list and observing the
 * stored list as a Flow.
 */
package com.jallelio.data.feature.housekeeper

import com.jallelio.domain.feature.housekeeper.model.HousekeeperAssetStatus
import kotlinx.coroutines.flow.Flow

interface HousekeeperLocalInterface {
  fun syncAssetStatusList(statusList: List<HousekeeperAssetStatus>)

  fun observeAssetStatusList(): Flow<List<HousekeeperAssetStatus>>
}
