/*
 * Koin definition function that wraps the resolved FailureRepositoryInterface in a
 * GetFailureCountUseCase and ignores its definition parameters.
 */
package com.jallelio.injection

import com.jallelio.domain.feature.failure.GetFailureCountUseCase
import com.jallelio.domain.repository.FailureRepositoryInterface
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FailureCountUseCaseFactory : Function2<Scope, DefinitionParameters, GetFailureCountUseCase> {

    override fun invoke(scope: Scope, params: DefinitionParameters): GetFailureCountUseCase {
        // The repository comes from the scope, so the use case gets whichever implementation the
        // repository definition provides.
        return GetFailureCountUseCase(scope.get<FailureRepositoryInterface>())
    }
}
