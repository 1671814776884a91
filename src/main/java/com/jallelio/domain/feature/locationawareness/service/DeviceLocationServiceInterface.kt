package com.jallelio.domain.feature.locationawareness.service

import com.jallelio.domain.feature.locationawareness.model.DeviceLocation

/**
 * Interface for the service that tracks the device's location and sends device location updates to storage.
 */
interface DeviceLocationServiceInterface {
    fun start()
    fun stop()
    /**
     * May return null; the implementation does so whenever tracking is not allowed.
     */
    suspend fun getPassiveDeviceLocation(): DeviceLocation?
}
