/*
 * Creates a new SubmitGatekeeperUseCase on each request from the scope's
 * GatekeeperRepositoryInterface binding, the same type GetGatekeeperUseCaseFactory uses.
 * Definition parameters are ignored.
 */
package com.jallelio.injection

import com.jallelio.domain.feature.gatekeeper.SubmitGatekeeperUseCase
import com.jallelio.domain.repository.GatekeeperRepositoryInterface
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SubmitGatekeeperUseCaseFactory : Function2<Scope, DefinitionParameters, SubmitGatekeeperUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SubmitGatekeeperUseCase {
        return SubmitGatekeeperUseCase(scope.get<GatekeeperRepositoryInterface>())
    }
}
