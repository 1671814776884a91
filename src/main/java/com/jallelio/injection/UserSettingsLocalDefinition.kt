/*
 * Koin definition that supplies local user settings storage by returning the SessionDatabase's
 * user settings DAO, which serves directly as UserSettingsLocalInterface.
 */
package com.jallelio.injection

import com.jallelio.data.feature.settings.local.UserSettingsLocalInterface
import com.jallelio.v3.core.database.SessionDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UserSettingsLocalDefinition: (Scope, DefinitionParameters) -> UserSettingsLocalInterface {
	override fun invoke(scope: Scope, parameters: DefinitionParameters): UserSettingsLocalInterface {
		return scope.get<SessionDatabase>().userSettingsDao()
	}
}
