/*
 * Builds a new GetFailureListUseCase on each call around the FailureRepositoryInterface resolved
 * from the scope, which must have a definition there; parameters go unused.
 */
package com.jallelio.injection

import com.jallelio.domain.feature.failure.GetFailureListUseCase
import com.jallelio.domain.repository.FailureRepositoryInterface
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GetFailureListUseCaseFactory : Function2<Scope, DefinitionParameters, GetFailureListUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetFailureListUseCase = GetFailureListUseCase(scope.get<FailureRepositoryInterface>())
}
