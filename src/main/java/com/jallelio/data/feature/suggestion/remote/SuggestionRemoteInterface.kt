/*
 * Contract for the remote suggestion source: insert sends one suggestion with request params and
 * reports success as a Boolean, and a second call fetches suggested materials for the given
 * params.
 */
package com.jallelio.data.feature.suggestion.remote

import com.jallelio.domain.feature.remote.RemoteParams
import com.jallelio.domain.feature.suggestion.model.Suggestion
import com.jallelio.domain.feature.suggestion.model.SuggestionParams
import com.jallelio.domain.feature.suggestion.model.result.MaterialSuggestionResult

interface SuggestionRemoteInterface {
	fun insert(params: RemoteParams, suggestion: Suggestion): Boolean
	fun getSuggestedMaterialList(params: SuggestionParams): MaterialSuggestionResult
}
