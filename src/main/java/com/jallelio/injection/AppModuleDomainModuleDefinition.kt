/*
 * Creates a new DomainModule with no arguments; as a single in appModule it is built at most once
 * while appModule stays loaded.
 */
package com.jallelio.injection

import com.jallelio.domain.core.DomainModule
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppModuleDomainModuleDefinition : Function2<Scope, DefinitionParameters, DomainModule> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): DomainModule = DomainModule()
}
