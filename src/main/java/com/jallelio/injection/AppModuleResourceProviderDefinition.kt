/*
 * Creates a ResourceProvider from the scope's Context; as a single in appModule it outlives
 * reloadKoin, which never unloads appModule.
 */
package com.jallelio.injection

import android.content.Context
import com.jallelio.v3.provider.content.ResourceProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppModuleResourceProviderDefinition : Function2<Scope, DefinitionParameters, ResourceProvider> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ResourceProvider = ResourceProvider(scope.get<Context>())
}
