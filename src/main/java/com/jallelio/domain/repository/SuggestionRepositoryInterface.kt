/*
 * Fetches material suggestions for an element registry id and inserts suggestions, either queued
 * or remotely with a Boolean outcome.
 */
package com.jallelio.domain.repository

import com.jallelio.domain.feature.remote.RemoteParams
import com.jallelio.domain.feature.suggestion.model.Suggestion
import com.jallelio.domain.feature.suggestion.model.result.MaterialSuggestionResult

interface SuggestionRepositoryInterface {
    fun getSuggestedMaterialList(elementRegistryId: String): MaterialSuggestionResult
    fun scheduleInsert(suggestion: Suggestion)
    fun remoteInsert(params: RemoteParams, suggestion: Suggestion): Boolean
}
