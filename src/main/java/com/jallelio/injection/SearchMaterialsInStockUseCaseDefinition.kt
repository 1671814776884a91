/*
 * Koin definition that creates SearchMaterialsInStockUseCase from two repositories resolved by
 * type in the calling scope: MaterialRepositoryInterface and SearchHistoryRepositoryInterface.
 */
package com.jallelio.injection

import com.jallelio.domain.feature.material.SearchMaterialsInStockUseCase
import com.jallelio.domain.repository.MaterialRepositoryInterface
import com.jallelio.domain.repository.SearchHistoryRepositoryInterface
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SearchMaterialsInStockUseCaseDefinition : (Scope, DefinitionParameters) -> SearchMaterialsInStockUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SearchMaterialsInStockUseCase {
        // The definition parameters are ignored, and a new use case is built on each invocation.
        return SearchMaterialsInStockUseCase(
            repository = scope.get<MaterialRepositoryInterface>(),
            searchHistoryRepository = scope.get<SearchHistoryRepositoryInterface>()
        )
    }
}
