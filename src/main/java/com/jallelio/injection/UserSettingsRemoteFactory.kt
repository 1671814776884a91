/*
 * Koin definition function that builds the remote user-settings source as a UserSettingsEndpoint.
 */
package com.jallelio.injection

import com.jallelio.data.feature.settings.remote.UserSettingsRemoteInterface
import com.jallelio.v3.feature.settings.remote.UserSettingsEndpoint
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UserSettingsRemoteFactory : (Scope, DefinitionParameters) -> UserSettingsRemoteInterface {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UserSettingsRemoteInterface {
        // Both constructor arguments are resolved from the scope by their declared types;
        // parameters are unused.
        return UserSettingsEndpoint(scope.get(), scope.get())
    }
}
