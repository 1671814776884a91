/*
 * Creates a new InsertFailureUseCase on each call, handing it the scope's
 * FailureRepositoryInterface; resolution fails if no definition for that interface exists.
 */
package com.jallelio.injection

import com.jallelio.domain.feature.failure.InsertFailureUseCase
import com.jallelio.domain.repository.FailureRepositoryInterface
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object InsertFailureUseCaseFactory : Function2<Scope, DefinitionParameters, InsertFailureUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): InsertFailureUseCase = InsertFailureUseCase(scope.get<FailureRepositoryInterface>())
}
