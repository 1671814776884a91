/*
 * Builds a DeviceLocationMapper for Koin. Its single constructor argument is resolved from the
 * scope by inferred type, and definition parameters are ignored.
 */
package com.jallelio.injection

import com.jallelio.v3.feature.locationawareness.mapper.DeviceLocationMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DeviceLocationMapperDefinition : Function2<Scope, DefinitionParameters, DeviceLocationMapper> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeviceLocationMapper = DeviceLocationMapper(
        scope.get()
    )
}
