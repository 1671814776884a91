/*
 * Returns the current UserSettings from the settings repository.
 */
package com.jallelio.domain.feature.settings

import com.jallelio.domain.feature.settings.model.UserSettings
import com.jallelio.domain.repository.UserSettingsRepositoryInterface
import com.jallelio.domain.usecase.UseCase

class GetUserSettingsUseCase(
    private val repository: UserSettingsRepositoryInterface
) : UseCase<Unit, UserSettings>() {
    override val TAG = "GetUserSettingsUseCase"

    override suspend fun execute(params: Unit?): UserSettings {
        // Nothing here depends on params, so even a null value still returns the repository's
        // settings.
        return repository.get()
    }
}
