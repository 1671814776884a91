/*
 * Room entity for the warehouse table, keyed by id; observation and address may be null.
 */
package com.jallelio.v3.feature.material.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "warehouse")
data class WarehouseModel(
    @PrimaryKey
    val id: Long,
    val name: String,
    val section: String,
    val code: String,
    val observation: String?,
    val address: String?
)
