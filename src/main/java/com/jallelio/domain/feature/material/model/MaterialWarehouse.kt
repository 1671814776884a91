package com.jallelio.domain.feature.material.model

/**
 * Quantity of a material held in a warehouse.
 */
data class MaterialWarehouse(
    val materialId: Long,
    val warehouseId: Long,
    val quantity: Float
)
