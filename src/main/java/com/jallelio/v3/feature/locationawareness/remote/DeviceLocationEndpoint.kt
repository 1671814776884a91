/*
 * Sends one DeviceLocation to the server through DeviceLocationApi inside Http.executeCall, and
 * reduces the outcome to a boolean. Times are formatted with utcToDateTime, the same format that
 * DeviceLocationMapper.toMap uses.
 */
package com.jallelio.v3.feature.locationawareness.remote

import com.jallelio.data.feature.localization.DateTimeInterface
import com.jallelio.data.feature.locationawareness.remote.DeviceLocationRemoteInterface
import com.jallelio.domain.feature.locationawareness.model.DeviceLocation
import com.jallelio.domain.feature.remote.RemoteParams
import com.jallelio.v3.feature.api.Http

class DeviceLocationEndpoint(private val api: DeviceLocationApi, private val dateTime: DateTimeInterface): DeviceLocationRemoteInterface {
    /**
     * The lambda receives the request uuid from Http.executeCall and passes it on as the header
     * value. The location fields are passed in the order the API declares.
     */
    override fun insert(params: RemoteParams, deviceLocation: DeviceLocation): Boolean {
        val response = Http.executeCall(params) { requestUuid ->
            api.insert(
                requestUuid,
                deviceLocation.provider,
                dateTime.utcToDateTime(deviceLocation.fixTime),
                dateTime.utcToDateTime(deviceLocation.deviceTime),
                deviceLocation.latitude,
                deviceLocation.longitude,
                deviceLocation.accuracy,
                deviceLocation.altitude,
                deviceLocation.bearing,
                deviceLocation.speed
            )
        }

        // Only the success flag is returned, so callers cannot tell a server rejection apart from
        // other failures.
        return response.isSuccessful
    }
}
