/*
 * Carries one asset status as an id, a text value and an integer order.
 */
package com.jallelio.domain.feature.housekeeper.model

data class HousekeeperAssetStatus(
    val id: String,
    val value: String,
    val order: Int,
)
