/*
 * Builds a ViewModule with no dependencies; AppModuleLambda registers it as a single, so one
 * instance is shared.
 */
package com.jallelio.injection

import com.jallelio.view.core.ViewModule

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ViewModuleDefinition : (Scope, DefinitionParameters) -> ViewModule {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = ViewModule()
}
