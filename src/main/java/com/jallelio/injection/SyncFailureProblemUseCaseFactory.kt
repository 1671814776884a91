/*
 * Builds a new SyncFailureProblemUseCase on each call over the FailureRepositoryInterface found in
 * the scope; any parameters passed at injection time are ignored.
 */
package com.jallelio.injection

import com.jallelio.domain.feature.failure.SyncFailureProblemUseCase
import com.jallelio.domain.repository.FailureRepositoryInterface
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SyncFailureProblemUseCaseFactory : Function2<Scope, DefinitionParameters, SyncFailureProblemUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SyncFailureProblemUseCase = SyncFailureProblemUseCase(scope.get<FailureRepositoryInterface>())
}
