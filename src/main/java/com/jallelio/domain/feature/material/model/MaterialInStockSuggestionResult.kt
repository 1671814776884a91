/*
 * Sealed, so a `when` over a suggestion result can cover exactly two cases: Success, with a
 * suggestion UUID and the stocked materials, or Error, with its reason.
 */
package com.jallelio.domain.feature.material.model

import com.jallelio.domain.usecase.result.ErrorReason

/**
 * Result of a material in stock suggestion.
 */
sealed class MaterialInStockSuggestionResult {
    data class Success(
        val suggestionUuid: String,
        val materialList: List<MaterialInStock>
    ) : MaterialInStockSuggestionResult()
    
    data class Error(val reason: ErrorReason) : MaterialInStockSuggestionResult()
}
