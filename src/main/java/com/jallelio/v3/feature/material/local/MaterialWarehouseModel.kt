package com.jallelio.v3.feature.material.local

import androidx.room.Entity
import androidx.room.Index

/**
 * The composite key keeps one quantity per material and warehouse pair.
 */
@Entity(
    tableName = "materials_warehouses",
    primaryKeys = ["materialId", "warehouseId"],
    indices = [
        Index("materialId")
    ]
)
data class MaterialWarehouseModel(
    val materialId: Long,
    val warehouseId: Long,
    val quantity: Float,
)
