/*
 * Declares the location source the service drives: a permission check, one-shot last-known and
 * fine reads, passive and active update streams each paired with a remove call, and a listener
 * hook.
 */
package com.jallelio.domain.feature.locationawareness.service

import com.jallelio.domain.feature.locationawareness.model.DeviceLocation
import com.jallelio.domain.feature.locationawareness.model.DeviceLocationRequest

/**
 * Client Interface for the device location data source.
 */
interface DeviceLocationClientInterface {
    fun hasPermission(): Boolean
    suspend fun getLastKnownLocation(): DeviceLocation?
    suspend fun getFineLocation(): DeviceLocation?
    fun requestPassiveLocationUpdates(request: DeviceLocationRequest, callback: (DeviceLocation?) -> Unit)
    fun removePassiveLocationUpdates()
    /**
     * Callbacks may receive null; the service drops nulls before storing.
     */
    fun requestActiveLocationUpdates(request: DeviceLocationRequest, callback: (DeviceLocation?) -> Unit)
    fun removeActiveLocationUpdates()
    fun subscribe(listener: Listener)
    fun unsubscribe()

    /**
     * Interface for notifying location requests.
     */
    interface Listener {
        // The service answers by reading a fine location while still allowed.
        fun onLocationRequest()
    }
}
