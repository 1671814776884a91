/*
 * Koin definition that wraps the WorkService resolved from the scope in a UserSettingsScheduler,
 * exposed as UserSettingsSchedulerInterface. Resolution throws if no WorkService is registered.
 */
package com.jallelio.injection

import com.jallelio.data.feature.settings.scheduler.UserSettingsSchedulerInterface
import com.jallelio.v3.feature.settings.scheduler.UserSettingsScheduler
import com.jallelio.v3.feature.worker.WorkService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UserSettingsSchedulerDefinition: (Scope, DefinitionParameters) -> UserSettingsSchedulerInterface {
	override fun invoke(scope: Scope, parameters: DefinitionParameters): UserSettingsSchedulerInterface {
		return UserSettingsScheduler(scope.get<WorkService>())
	}
}
