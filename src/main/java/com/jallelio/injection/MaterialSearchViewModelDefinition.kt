/*
 * Koin definition that assembles MaterialSearchViewModel from two use cases resolved by type in
 * the calling scope, one for search history and one for in-stock material search.
 */
package com.jallelio.injection

import com.jallelio.domain.feature.material.SearchMaterialsInStockUseCase
import com.jallelio.domain.feature.search.GetSearchHistoryUseCase
import com.jallelio.view.feature.material.MaterialSearchViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MaterialSearchViewModelDefinition : (Scope, DefinitionParameters) -> MaterialSearchViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MaterialSearchViewModel {
        // Any definition parameters passed at injection are ignored, and a missing registration
        // for either use case fails here.
        return MaterialSearchViewModel(
            getSearchHistoryUseCase = scope.get<GetSearchHistoryUseCase>(),
            searchMaterialsInStockUseCase = scope.get<SearchMaterialsInStockUseCase>()
        )
    }
}
