/*
 * Pushes settings remotely using RemoteParams; the Boolean return reports the outcome.
 */
package com.jallelio.data.feature.settings.remote

import com.jallelio.domain.feature.remote.RemoteParams
import com.jallelio.domain.feature.settings.model.UserSettings

interface UserSettingsRemoteInterface {

    fun update(params: RemoteParams, userSettings: UserSettings): Boolean
}
