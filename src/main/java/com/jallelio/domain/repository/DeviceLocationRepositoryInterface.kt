/*
 * Declares how a device location is either queued for insertion or sent remotely, with a Boolean
 * outcome.
 */
package com.jallelio.domain.repository

import com.jallelio.domain.feature.locationawareness.model.DeviceLocation
import com.jallelio.domain.feature.remote.RemoteParams

interface DeviceLocationRepositoryInterface {
    fun scheduleInsert(deviceLocation: DeviceLocation)
    fun remoteInsert(params: RemoteParams, deviceLocation: DeviceLocation): Boolean
}
