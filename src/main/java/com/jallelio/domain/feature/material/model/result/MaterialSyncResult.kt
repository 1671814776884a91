/*
 * Sealed set of four material sync outcomes, so a `when` over it can be exhaustive; only
 * PartialError carries an ErrorReason.
 */
package com.jallelio.domain.feature.material.model.result

import com.jallelio.domain.feature.material.model.Material
import com.jallelio.domain.feature.material.model.MaterialWarehouse
import com.jallelio.domain.usecase.result.ErrorReason

sealed class MaterialSyncResult {
    data class PartialSuccess(
        val materialList: List<Material>,
        val materialWarehouseList: List<MaterialWarehouse>
    ) : MaterialSyncResult()

    data class PartialError(
        val reason: ErrorReason
    ) : MaterialSyncResult()

    /**
     * Fields match PartialSuccess, so only the subclass tells them apart.
     */
    data class CompleteSuccess(
        val materialList: List<Material>,
        val materialWarehouseList: List<MaterialWarehouse>
    ) : MaterialSyncResult()

    /**
     * A singleton carrying no reason.
     */
    object CompleteWithErrors : MaterialSyncResult()
}
