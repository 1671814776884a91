/*
 * Stored form of one asset status: id, display value and sort order.
 */
package com.jallelio.v3.feature.housekeeper.local

data class HousekeeperAssetStatusModel(
    val id: String,
    val value: String,
    val order: Int
)
