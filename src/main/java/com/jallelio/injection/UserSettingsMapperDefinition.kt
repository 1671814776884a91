/*
 * Koin definition that returns a new UserSettingsMapper on each invocation and needs nothing from
 * the scope or the parameters.
 */
package com.jallelio.injection

import com.jallelio.v3.feature.settings.mapper.UserSettingsMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UserSettingsMapperDefinition: (Scope, DefinitionParameters) -> UserSettingsMapper {
	override fun invoke(scope: Scope, parameters: DefinitionParameters): UserSettingsMapper = UserSettingsMapper()
}
