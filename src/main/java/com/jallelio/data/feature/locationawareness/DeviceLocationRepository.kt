/*
 * Keeps each device location stored locally until the server accepts it. scheduleInsert writes the
 * location to the local store and then hands it to the scheduler. remoteInsert sends it and
 * deletes the local copy only when the send reports success.
 */
package com.jallelio.data.feature.locationawareness

import com.jallelio.data.feature.locationawareness.local.DeviceLocationLocalInterface
import com.jallelio.data.feature.locationawareness.remote.DeviceLocationRemoteInterface
import com.jallelio.data.feature.locationawareness.scheduler.DeviceLocationSchedulerInterface
import com.jallelio.domain.feature.locationawareness.model.DeviceLocation
import com.jallelio.domain.feature.remote.RemoteParams
import com.jallelio.domain.repository.DeviceLocationRepositoryInterface

internal class DeviceLocationRepository(
    private val local: DeviceLocationLocalInterface,
    private val remote: DeviceLocationRemoteInterface,
    private val scheduler: DeviceLocationSchedulerInterface
) : DeviceLocationRepositoryInterface {

    override fun scheduleInsert(deviceLocation: DeviceLocation) {
        local.upsert(deviceLocation)
        scheduler.insert(deviceLocation)
    }

    override fun remoteInsert(params: RemoteParams, deviceLocation: DeviceLocation): Boolean {
        val isSuccessful = remote.insert(params, deviceLocation)
        // A failed send leaves the locally stored copy in place, and the caller still gets false
        // back.
        if (isSuccessful) local.delete(deviceLocation)
        return isSuccessful
    }
}
