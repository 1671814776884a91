/*
 * Koin definition that creates a StopDeviceLocationUseCase. Its one dependency is resolved from
 * the scope by inferred type, and definition parameters are ignored.
 */
package com.jallelio.injection

import com.jallelio.domain.feature.locationawareness.StopDeviceLocationUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StopDeviceLocationUseCaseDefinition : Function2<Scope, DefinitionParameters, StopDeviceLocationUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): StopDeviceLocationUseCase = StopDeviceLocationUseCase(
        scope.get()
    )
}
