/*
 * Room entity for one stored request row, with requestUuid as its primary key.
 */
package com.jallelio.v3.feature.api

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "request")
data class RequestModel (
    @PrimaryKey
    val requestUuid: String,
    val userId: Long,
    val postTime: String
)
