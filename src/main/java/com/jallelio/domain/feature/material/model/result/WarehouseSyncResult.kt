/*
 * Sealed set of three warehouse sync outcomes, so a `when` over it can be exhaustive; Error holds
 * the ErrorReason.
 */
package com.jallelio.domain.feature.material.model.result

import com.jallelio.domain.feature.material.model.Warehouse
import com.jallelio.domain.usecase.result.ErrorReason

sealed class WarehouseSyncResult {

    data class Success(
        val warehouseList: List<Warehouse>
    ) : WarehouseSyncResult()

    /**
     * Same field as Success; only the type differs.
     */
    data class PartialSuccess(
        val warehouseList: List<Warehouse>
    ) : WarehouseSyncResult()

    data class Error(
        val reason: ErrorReason
    ) : WarehouseSyncResult()
}
