/*
 * Koin definition that builds a GetMaterialInStockSuggestionsUseCase around the
 * MaterialRepositoryInterface resolved from the calling scope, and does not read the definition
 * parameters.
 */
package com.jallelio.injection

import com.jallelio.domain.feature.material.GetMaterialInStockSuggestionsUseCase
import com.jallelio.domain.repository.MaterialRepositoryInterface
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetMaterialInStockSuggestionsUseCaseDefinition : (Scope, DefinitionParameters) -> GetMaterialInStockSuggestionsUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetMaterialInStockSuggestionsUseCase {
        // Each invocation constructs a new instance, so any sharing comes from how this definition
        // is registered.
        return GetMaterialInStockSuggestionsUseCase(
            repository = scope.get<MaterialRepositoryInterface>()
        )
    }
}
