/*
 * Koin definition function that builds the user-settings repository behind its domain interface.
 */
package com.jallelio.injection

import com.jallelio.data.feature.settings.UserSettingsRepository
import com.jallelio.domain.repository.UserSettingsRepositoryInterface
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UserSettingsRepositoryFactory : (Scope, DefinitionParameters) -> UserSettingsRepositoryInterface {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UserSettingsRepositoryInterface {
        // Each of the three arguments is resolved by the constructor's parameter type, so each
        // type needs a registered definition.
        return UserSettingsRepository(
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
