/*
 * Creates a new GetGatekeeperUseCase on each request and gives it whatever
 * GatekeeperRepositoryInterface the scope resolves.
 */
package com.jallelio.injection

import com.jallelio.domain.feature.gatekeeper.GetGatekeeperUseCase
import com.jallelio.domain.repository.GatekeeperRepositoryInterface
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetGatekeeperUseCaseFactory : Function2<Scope, DefinitionParameters, GetGatekeeperUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetGatekeeperUseCase {
        // The definition parameters are ignored. Resolution fails if nothing is bound to the
        // repository interface.
        return GetGatekeeperUseCase(scope.get<GatekeeperRepositoryInterface>())
    }
}
