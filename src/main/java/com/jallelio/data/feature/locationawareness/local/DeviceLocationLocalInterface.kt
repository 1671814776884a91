/*
 * Local store contract for device locations: upsert when scheduling, delete after a successful
 * send.
 */
package com.jallelio.data.feature.locationawareness.local

import com.jallelio.domain.feature.locationawareness.model.DeviceLocation

internal interface DeviceLocationLocalInterface {
    fun upsert(deviceLocation: DeviceLocation)
    fun delete(deviceLocation: DeviceLocation)
}
