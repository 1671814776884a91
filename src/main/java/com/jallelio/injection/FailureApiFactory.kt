/*
 * Koin definition function that builds the FailureApi client from the APIService in the scope. The
 * feature flag decides which of APIService's two factory methods creates it.
 */
package com.jallelio.injection

import com.jallelio.v3.feature.Feature
import com.jallelio.v3.feature.api.APIService
import com.jallelio.v3.feature.failure.remote.FailureApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FailureApiFactory : Function2<Scope, DefinitionParameters, FailureApi> {

    override fun invoke(scope: Scope, params: DefinitionParameters): FailureApi {

        return when {
            // The flag is read each time this function runs. When it is true, createFailureService
            // is used; otherwise createService gets the same interface class.
            Feature.NEW_FAILURES -> scope.get<APIService>().createFailureService(FailureApi::class.java)
            else -> scope.get<APIService>().createService(FailureApi::class.java)
        }
    }
}
