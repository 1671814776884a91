package com.jallelio.injection

import com.jallelio.data.feature.gatekeeper.GatekeeperRepository
import com.jallelio.domain.repository.GatekeeperRepositoryInterface
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The repository over the gatekeeper remote; the use case factories resolve it by its interface.
 */
internal object GatekeeperRepositoryFactory : Function2<Scope, DefinitionParameters, GatekeeperRepositoryInterface> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GatekeeperRepositoryInterface =
        GatekeeperRepository(remote = scope.get())
}
