/*
 * Passes new user settings to the settings repository through scheduleUpdate.
 */
package com.jallelio.domain.feature.settings

import com.jallelio.domain.feature.settings.model.UserSettings
import com.jallelio.domain.repository.UserSettingsRepositoryInterface
import com.jallelio.domain.usecase.UseCase

class UpdateUserSettingsUseCase(
    private val repository: UserSettingsRepositoryInterface
) : UseCase<UserSettings, Unit>() {
    override val TAG = "UpdateUserSettingsUseCase"

    override suspend fun execute(params: UserSettings?) {
        // Null settings are ignored without any error, and no update is scheduled.
        params?.let { repository.scheduleUpdate(it) }
    }
}
