/*
 * Carries one position fix: its provider, fix and device timestamps, coordinates, and optional
 * accuracy, altitude, bearing and speed. It can render itself as a JSON object.
 */
package com.jallelio.domain.feature.locationawareness.model

import com.jallelio.domain.feature.localization.UTC

data class DeviceLocation(
    val uuid: String,
    val provider: ProviderType,
    val fixTime: UTC,
    val deviceTime: UTC,
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float?,
    val altitude: Double?,
    val bearing: Float?,
    val speed: Float?
) {
    /**
     * Builds the JSON by string templates. The uuid, provider and both times are quoted through
     * their toString, and numbers go in raw. A null optional prints as the bare literal null,
     * which JSON reads as null.
     */
    fun toJson(): String = """
        {
            "uuid": "$uuid",
            "provider": "$provider",
            "fix_time": "$fixTime",
            "device_time": "$deviceTime",
            "latitude": $latitude,
            "longitude": $longitude,
            "accuracy": $accuracy,
            "altitude": $altitude,
            "bearing": $bearing,
            "speed": $speed
        }
    """.trimIndent()
}
