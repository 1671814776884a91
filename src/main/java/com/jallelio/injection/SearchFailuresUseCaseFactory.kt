/*
 * Koin definition function that builds SearchFailuresUseCase from the failure repository and the
 * search history repository, both resolved from the scope.
 */
package com.jallelio.injection

import com.jallelio.domain.feature.failure.SearchFailuresUseCase
import com.jallelio.domain.repository.FailureRepositoryInterface
import com.jallelio.domain.repository.SearchHistoryRepositoryInterface
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SearchFailuresUseCaseFactory : Function2<Scope, DefinitionParameters, SearchFailuresUseCase> {

    override fun invoke(scope: Scope, params: DefinitionParameters): SearchFailuresUseCase {
        // The constructor takes the failure repository first and the search history repository
        // second.
        return SearchFailuresUseCase(
            scope.get<FailureRepositoryInterface>(),
            scope.get<SearchHistoryRepositoryInterface>()
        )
    }

}
