/*
 * A sync outcome is either Success with the list of asset statuses or Error holding an
 * ErrorReason.
 */
package com.jallelio.domain.feature.housekeeper.model

import com.jallelio.domain.usecase.result.ErrorReason

sealed class HousekeeperSyncResult {
    data class Success(val statusList: List<HousekeeperAssetStatus>) : HousekeeperSyncResult()
    data class Error(val reason: ErrorReason) : HousekeeperSyncResult()
}
