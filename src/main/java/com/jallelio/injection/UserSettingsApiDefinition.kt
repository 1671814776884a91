/*
 * Koin definition that builds the user settings API by asking the scope's APIService to create a
 * service for UserSettingsApi, ignoring the parameters.
 */
package com.jallelio.injection

import com.jallelio.v3.feature.api.APIService
import com.jallelio.v3.feature.settings.remote.UserSettingsApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UserSettingsApiDefinition: (Scope, DefinitionParameters) -> UserSettingsApi {
	override fun invoke(scope: Scope, parameters: DefinitionParameters): UserSettingsApi {
		return scope.get<APIService>().createService(UserSettingsApi::class.java)
	}
}
