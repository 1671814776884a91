/*
 * Supplies the current warehouse id that stock queries filter by.
 */
package com.jallelio.v3.feature.material.local

import com.jallelio.data.feature.material.local.WarehouseLocalInterface
import com.jallelio.database.PreferenceService

class WarehouseDao : WarehouseLocalInterface {

    /**
     * A missing or non-numeric stored value yields -1 instead of failing.
     */
    @Deprecated("Kept for compatibility and keep the code working, soon to be deleted")
    override fun getCurrentWarehouseId(): Long = PreferenceService.warehouseId?.toLongOrNull() ?: -1
}
