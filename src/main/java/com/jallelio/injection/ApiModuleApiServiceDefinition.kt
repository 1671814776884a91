/*
 * Builds the APIService that apiModule registers as a single, passing the Context and RequestDao
 * resolved from the Koin scope; the definition parameters are ignored.
 */
package com.jallelio.injection

import android.content.Context
import com.jallelio.v3.feature.api.APIService
import com.jallelio.v3.feature.api.RequestDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ApiModuleApiServiceDefinition : Function2<Scope, DefinitionParameters, APIService> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): APIService =
        APIService(
            scope.get<Context>(),
            scope.get<RequestDao>()
        )
}
