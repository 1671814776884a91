/*
 * Remote contract for sending one device location; a true result makes the repository delete its
 * local copy.
 */
package com.jallelio.data.feature.locationawareness.remote

import com.jallelio.domain.feature.locationawareness.model.DeviceLocation
import com.jallelio.domain.feature.remote.RemoteParams

internal interface DeviceLocationRemoteInterface {
    fun insert(params: RemoteParams, deviceLocation: DeviceLocation): Boolean
}
