/*
 * Produces a HousekeeperApi by asking the scope's APIService to create an implementation of that
 * interface. Parameters are unused.
 */
package com.jallelio.injection

import com.jallelio.v3.feature.api.APIService
import com.jallelio.v3.feature.housekeeper.remote.HousekeeperApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HousekeeperApiFactory : Function2<Scope, DefinitionParameters, HousekeeperApi> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HousekeeperApi {
        // A new service object is created on every resolution.
        return scope.get<APIService>().createService(HousekeeperApi::class.java)
    }
}
