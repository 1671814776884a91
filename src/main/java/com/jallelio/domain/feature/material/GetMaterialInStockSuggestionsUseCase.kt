/*
 * Fetches in-stock material suggestions for a text argument by handing it to the repository's
 * suggestion lookup and returning that result.
 */
package com.jallelio.domain.feature.material

import com.jallelio.domain.feature.material.model.MaterialInStockSuggestionResult
import com.jallelio.domain.repository.MaterialRepositoryInterface
import com.jallelio.domain.usecase.UseCase

class GetMaterialInStockSuggestionsUseCase(
    private val repository: MaterialRepositoryInterface,
) : UseCase<String, MaterialInStockSuggestionResult>() {
    override val TAG = "GetMaterialSuggestionsUseCase"

    /**
     * A null argument throws IllegalArgumentException before the repository is called, while an
     * empty string is passed through unchanged.
     */
    override suspend fun execute(params: String?): MaterialInStockSuggestionResult {
        return params?.let { repository.getSuggestedMaterialList(it) }
            ?: throw IllegalArgumentException("Invalid arguments")
    }
}
