package com.jallelio.injection

import com.jallelio.v3.feature.gatekeeper.mapper.GatekeeperMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * GatekeeperMapper takes no dependencies; a new one per resolution.
 */
internal object GatekeeperMapperFactory : Function2<Scope, DefinitionParameters, GatekeeperMapper> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GatekeeperMapper = GatekeeperMapper()
}
