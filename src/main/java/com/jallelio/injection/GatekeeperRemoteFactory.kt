package com.jallelio.injection

import com.jallelio.data.feature.gatekeeper.GatekeeperRemoteInterface
import com.jallelio.v3.feature.gatekeeper.remote.GatekeeperEndpoint
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The endpoint over the API and mapper bound in the same module.
 */
internal object GatekeeperRemoteFactory : Function2<Scope, DefinitionParameters, GatekeeperRemoteInterface> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GatekeeperRemoteInterface =
        GatekeeperEndpoint(api = scope.get(), mapper = scope.get())
}
