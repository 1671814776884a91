/*
 * Creates a new UpdateFailureUseCase on each call, giving it the scope's
 * FailureRepositoryInterface; Koin throws if that interface has no definition.
 */
package com.jallelio.injection

import com.jallelio.domain.feature.failure.UpdateFailureUseCase
import com.jallelio.domain.repository.FailureRepositoryInterface
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UpdateFailureUseCaseFactory : Function2<Scope, DefinitionParameters, UpdateFailureUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UpdateFailureUseCase = UpdateFailureUseCase(scope.get<FailureRepositoryInterface>())
}
