package com.jallelio.v3.feature.material.local

import androidx.room.Embedded

/**
 * Warehouse part is nullable, so a material without stock data still loads.
 */
data class MaterialInStockModel(
    @Embedded val material: MaterialModel,
    @Embedded val materialWarehouse: MaterialWarehouseModel?,
)
