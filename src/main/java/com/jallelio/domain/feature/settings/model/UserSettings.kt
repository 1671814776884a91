/*
 * Holds one user's settings: a numeric user ID plus two location-awareness boolean flags.
 */
package com.jallelio.domain.feature.settings.model

data class UserSettings(
    val userId: Long,
    val locationAwareness: Boolean,
    val locationAwarenessProvisioned: Boolean
)
