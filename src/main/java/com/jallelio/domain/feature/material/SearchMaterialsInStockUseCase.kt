/*
 * Runs in-stock material searches through the shared SearchUseCase base, which is given the search
 * history repository, and supplies only the result lookup.
 */
package com.jallelio.domain.feature.material

import com.jallelio.domain.feature.material.model.MaterialInStock
import com.jallelio.domain.feature.search.SearchParams
import com.jallelio.domain.feature.search.SearchUseCase
import com.jallelio.domain.repository.MaterialRepositoryInterface
import com.jallelio.domain.repository.SearchHistoryRepositoryInterface

class SearchMaterialsInStockUseCase(
    private val repository: MaterialRepositoryInterface,
    private val searchHistoryRepository: SearchHistoryRepositoryInterface
) : SearchUseCase<SearchParams, MaterialInStock>(searchHistoryRepository) {
    override val TAG: String = "SearchMaterialsInStockUseCase"

    /**
     * Only params.query reaches the repository, and the returned list goes back to the base class
     * unchanged; this is a plain, non-suspending call.
     */
    override fun getSearchResults(params: SearchParams): List<MaterialInStock> =
        repository.searchMaterialsInStock(params.query)
}
