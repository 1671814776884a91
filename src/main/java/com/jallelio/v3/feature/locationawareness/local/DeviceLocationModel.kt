/*
 * Holds one stored device location fix with its provider, fix and device times, coordinates, and
 * optional accuracy, altitude, bearing and speed.
 */
package com.jallelio.v3.feature.locationawareness.local

import com.jallelio.domain.feature.locationawareness.model.ProviderType
import com.jallelio.v3.provider.security.Security

/**
 * When no uuid is passed, Security.getUuid() is evaluated anew for each construction.
 */
data class DeviceLocationModel (

    val uuid: String = Security.getUuid(),

    val provider: ProviderType,

    val fixTime: Long,

    val deviceTime: Long,

    val latitude: Double,

    val longitude: Double,

    val accuracy: Float?,

    val altitude: Double?,

    val bearing: Float?,

    val speed: Float?

)
