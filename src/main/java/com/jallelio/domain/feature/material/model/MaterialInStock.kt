package com.jallelio.domain.feature.material.model

/**
 * Material found in stock with its quantity.
 */
data class MaterialInStock(
    val material: Material,
    val quantity: Float
)
