/*
 * Creates a new SyncFailurePriorityUseCase on each call from the scope's
 * FailureRepositoryInterface, which must be resolvable there; the definition parameters play no
 * part.
 */
package com.jallelio.injection

import com.jallelio.domain.feature.failure.SyncFailurePriorityUseCase
import com.jallelio.domain.repository.FailureRepositoryInterface
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SyncFailurePriorityUseCaseFactory : Function2<Scope, DefinitionParameters, SyncFailurePriorityUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SyncFailurePriorityUseCase = SyncFailurePriorityUseCase(scope.get<FailureRepositoryInterface>())
}
