/*
 * A Room row of one user's location-awareness flags; userId as primary key allows one row per
 * user.
 */
package com.jallelio.v3.feature.settings.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_settings")
data class UserSettingsModel(
    @PrimaryKey val userId: Long,
    val locationAwareness: Boolean,
    val locationAwarenessProvisioned: Boolean
)
