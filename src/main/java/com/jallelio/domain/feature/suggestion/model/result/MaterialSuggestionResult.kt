/*
 * Models a material suggestion outcome as Success, carrying the suggestion uuid and materials, or
 * Error, carrying an ErrorReason.
 */
package com.jallelio.domain.feature.suggestion.model.result

import com.jallelio.domain.feature.material.model.Material
import com.jallelio.domain.usecase.result.ErrorReason

/**
 * Being sealed, a when over this type covers both cases.
 */
sealed class MaterialSuggestionResult {
    data class Success(val suggestionUuid: String, val materialList: List<Material>) : MaterialSuggestionResult()
    data class Error(val reason: ErrorReason) : MaterialSuggestionResult()
}
