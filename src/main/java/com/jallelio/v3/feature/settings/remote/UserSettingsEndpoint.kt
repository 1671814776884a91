/*
 * Sends domain UserSettings to the PATCH endpoint as a key-value map and returns only whether the
 * HTTP response was successful. The response body is ignored.
 */
package com.jallelio.v3.feature.settings.remote

import com.jallelio.data.feature.settings.remote.UserSettingsRemoteInterface
import com.jallelio.domain.feature.remote.RemoteParams
import com.jallelio.domain.feature.settings.model.UserSettings
import com.jallelio.v3.feature.api.Http
import com.jallelio.v3.feature.settings.mapper.UserSettingsMapper

class UserSettingsEndpoint(
    private val api: UserSettingsApi,
    private val mapper: UserSettingsMapper
) : UserSettingsRemoteInterface {

    override fun update(params: RemoteParams, userSettings: UserSettings): Boolean {
        // Whatever string executeCall passes in becomes the postuuid request header.
        return Http.executeCall(params) {
            api.update(it, mapper.toMap(userSettings))
        }.isSuccessful
    }
}
