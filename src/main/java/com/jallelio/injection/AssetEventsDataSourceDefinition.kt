/*
 * Builds an AssetEventsDataSource, resolving each of its four constructor arguments from the Koin
 * scope by declared type; each of those types needs a binding there.
 */
package com.jallelio.injection

import com.jallelio.calendar.data.asset.AssetEventsDataSource

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AssetEventsDataSourceDefinition : (Scope, DefinitionParameters) -> AssetEventsDataSource {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = AssetEventsDataSource(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
    )
}
