/*
 * Saves the user's location-sharing choice by reading the current user settings, copying them with
 * the new locationAwareness value and locationAwarenessProvisioned set to true, and writing them
 * back.
 */
package com.jallelio.view.feature.login.provisioning

import androidx.lifecycle.ViewModel
import com.jallelio.domain.feature.settings.GetUserSettingsUseCase
import com.jallelio.domain.feature.settings.UpdateUserSettingsUseCase

class ProvisioningViewModel(
    private val getUserSettingsUseCase: GetUserSettingsUseCase,
    private val updateUserSettingsUseCase: UpdateUserSettingsUseCase
) : ViewModel() {

    internal fun provisionLocationAwareness(locationAwareness: Boolean) {
        getUserSettingsUseCase.execute { userSettings ->
            val newSettings = userSettings.copy(
                locationAwareness = locationAwareness,
                locationAwarenessProvisioned = true
            )
            // The update runs inside the read callback, so it is based on the freshly read
            // settings; its result is not observed.
            updateUserSettingsUseCase
                .setup(newSettings)
                .execute()
        }
    }
}
