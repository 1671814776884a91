package com.jallelio.injection

import com.jallelio.v3.feature.api.APIService
import com.jallelio.v3.feature.gatekeeper.remote.GatekeeperApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * GatekeeperApi from the shared APIService; a new service object on every resolution.
 */
internal object GatekeeperApiFactory : Function2<Scope, DefinitionParameters, GatekeeperApi> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GatekeeperApi =
        scope.get<APIService>().createService(GatekeeperApi::class.java)
}
