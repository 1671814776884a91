/*
 * Binds IdFactoryInterface to the IdFactory object itself, so every injected id factory is that
 * one instance; scope and parameters go unused.
 */
package com.jallelio.injection

import com.jallelio.domain.core.identifier.IdFactoryInterface
import com.jallelio.v3.feature.offline.IdFactory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppModuleIdFactoryDefinition : Function2<Scope, DefinitionParameters, IdFactoryInterface> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): IdFactoryInterface = IdFactory
}
