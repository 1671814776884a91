/*
 * Contract for handing one suggestion to a scheduler for insertion.
 */
package com.jallelio.data.feature.suggestion.scheduler

import com.jallelio.domain.feature.suggestion.model.Suggestion

interface SuggestionSchedulerInterface {
	fun insert(suggestion: Suggestion)
}
