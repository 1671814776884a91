/*
 * Builds a new ObserveFailureListUseCase on each call, wired to the FailureRepositoryInterface
 * resolved from the scope; definition parameters are ignored, so callers cannot supply another
 * repository.
 */
package com.jallelio.injection

import com.jallelio.domain.feature.failure.ObserveFailureListUseCase
import com.jallelio.domain.repository.FailureRepositoryInterface
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ObserveFailureListUseCaseFactory : Function2<Scope, DefinitionParameters, ObserveFailureListUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ObserveFailureListUseCase = ObserveFailureListUseCase(scope.get<FailureRepositoryInterface>())
}
