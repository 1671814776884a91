/*
 * Koin definition function that builds the remote data source for failures as a FailureEndpoint.
 * It combines three dependencies from the scope: the FailureApi client, the FailureMapper and the
 * remote config.
 */
package com.jallelio.injection

import com.jallelio.data.feature.failure.remote.FailureRemoteInterface
import com.jallelio.domain.feature.remote.RemoteConfigInterface
import com.jallelio.v3.feature.failure.mapper.FailureMapper
import com.jallelio.v3.feature.failure.remote.FailureApi
import com.jallelio.v3.feature.failure.remote.FailureEndpoint
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FailureRemoteFactory : Function2<Scope, DefinitionParameters, FailureRemoteInterface> {

    override fun invoke(scope: Scope, params: DefinitionParameters): FailureRemoteInterface {
        // The arguments go in FailureEndpoint's constructor order: api, mapper, config. If any of
        // these types has no definition in the scope, building this object fails.
        return FailureEndpoint(
            scope.get<FailureApi>(),
            scope.get<FailureMapper>(),
            scope.get<RemoteConfigInterface>()
        )
    }
}
