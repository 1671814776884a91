/*
 * Koin definition that builds a new DebugTools on each call, passing it the APIService taken from
 * the resolving scope.
 */
package com.jallelio.injection

import com.jallelio.debug.DebugTools
import com.jallelio.v3.feature.api.APIService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DebugToolsFactory : Function2<Scope, DefinitionParameters, DebugTools> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DebugTools = DebugTools(scope.get<APIService>())
}
