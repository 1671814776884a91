/*
 * Contract for storing suggestions locally: upsert or delete one suggestion.
 */
package com.jallelio.data.feature.suggestion.local

import com.jallelio.domain.feature.suggestion.model.Suggestion

interface SuggestionLocalInterface {
	fun upsert(suggestion: Suggestion)
	fun delete(suggestion: Suggestion)
}
