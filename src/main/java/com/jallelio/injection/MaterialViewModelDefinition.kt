/*
 * Koin definition that builds MaterialViewModel from five material and suggestion use cases, each
 * resolved by type from the calling scope, and does not use the definition parameters.
 */
package com.jallelio.injection

import com.jallelio.domain.feature.material.GetMaterialInStockSuggestionsUseCase
import com.jallelio.domain.feature.material.GetPathToRootMaterialUseCase
import com.jallelio.domain.feature.material.ObserveMaterialsInStockUseCase
import com.jallelio.domain.feature.material.SyncMaterialsInStockUseCase
import com.jallelio.domain.feature.suggestion.InsertSuggestionUseCase
import com.jallelio.view.feature.material.MaterialViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MaterialViewModelDefinition : (Scope, DefinitionParameters) -> MaterialViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MaterialViewModel {
        // Some parameter names differ from their types: GetMaterialInStockSuggestionsUseCase goes
        // to getSuggestionsUseCase and InsertSuggestionUseCase goes to logSuggestionUseCase, so
        // match them by type when editing.
        return MaterialViewModel(
            getPathToRootMaterialUseCase = scope.get<GetPathToRootMaterialUseCase>(),
            observeMaterialsInStockUseCase = scope.get<ObserveMaterialsInStockUseCase>(),
            getSuggestionsUseCase = scope.get<GetMaterialInStockSuggestionsUseCase>(),
            logSuggestionUseCase = scope.get<InsertSuggestionUseCase>(),
            syncMaterialsInStockUseCase = scope.get<SyncMaterialsInStockUseCase>()
        )
    }
}
