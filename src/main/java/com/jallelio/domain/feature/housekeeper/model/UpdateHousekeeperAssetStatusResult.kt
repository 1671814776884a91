/*
 * An update outcome is either the Success singleton, which carries no data, or an Error holding an
 * ErrorReason.
 */
package com.jallelio.domain.feature.housekeeper.model

import com.jallelio.domain.usecase.result.ErrorReason

sealed class UpdateHousekeeperAssetStatusResult {
    object Success : UpdateHousekeeperAssetStatusResult()
    data class Error(val reason: ErrorReason) : UpdateHousekeeperAssetStatusResult()
}
