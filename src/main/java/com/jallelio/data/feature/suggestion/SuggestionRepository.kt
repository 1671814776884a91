/*
 * Handles suggestions in three ways: it stores them locally and passes them to a scheduler, it
 * sends them remotely, and it fetches suggested materials from the remote side. scheduleInsert
 * writes the local row; remoteInsert deletes that row only after the remote insert returns true.
 */
package com.jallelio.data.feature.suggestion

import com.jallelio.data.feature.suggestion.local.SuggestionLocalInterface
import com.jallelio.data.feature.suggestion.remote.SuggestionRemoteInterface
import com.jallelio.data.feature.suggestion.scheduler.SuggestionSchedulerInterface
import com.jallelio.domain.core.session.currentEntityId
import com.jallelio.domain.core.session.currentUserId
import com.jallelio.domain.feature.remote.RemoteParams
import com.jallelio.domain.feature.suggestion.model.Suggestion
import com.jallelio.domain.feature.suggestion.model.SuggestionParams
import com.jallelio.domain.feature.suggestion.model.result.MaterialSuggestionResult
import com.jallelio.domain.repository.SuggestionRepositoryInterface

class SuggestionRepository(
    private val local: SuggestionLocalInterface,
    private val remote: SuggestionRemoteInterface,
    private val scheduler: SuggestionSchedulerInterface,
) : SuggestionRepositoryInterface {

    override fun scheduleInsert(suggestion: Suggestion) {
        local.upsert(suggestion)
        scheduler.insert(suggestion)
    }

    /**
     * If the remote insert returns false, the local row is kept and false is returned.
     */
    override fun remoteInsert(params: RemoteParams, suggestion: Suggestion): Boolean {
        return remote.insert(params, suggestion).also { isSuccess ->
            if (isSuccess) local.delete(suggestion)
        }
    }

    /**
     * Entity and operator ids come from the current session at call time, not from the caller.
     */
    override fun getSuggestedMaterialList(elementRegistryId: String): MaterialSuggestionResult {
        val params = SuggestionParams(
            elementRegistryId = elementRegistryId,
            entityId = currentEntityId,
            operatorId = currentUserId
        )
        return remote.getSuggestedMaterialList(params)
    }
}
