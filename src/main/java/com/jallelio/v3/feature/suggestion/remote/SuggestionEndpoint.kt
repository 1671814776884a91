/*
 * Remote side for suggestions, built on SuggestionApi and Http.executeCall. insert posts a log of
 * the chosen suggestion and reports only whether the call succeeded. getSuggestedMaterialList
 * turns the fetched document into a typed success or error result.
 */
package com.jallelio.v3.feature.suggestion.remote

import com.jallelio.data.feature.suggestion.remote.SuggestionRemoteInterface
import com.jallelio.domain.feature.remote.RemoteParams
import com.jallelio.domain.feature.suggestion.model.Suggestion
import com.jallelio.domain.feature.suggestion.model.SuggestionParams
import com.jallelio.domain.feature.suggestion.model.result.MaterialSuggestionResult
import com.jallelio.domain.usecase.result.ErrorReason
import com.jallelio.v3.feature.api.Http
import com.jallelio.v3.feature.material.mapper.StockMapper

class SuggestionEndpoint(
    private val api: SuggestionApi,
    private val stockMapper: StockMapper
) : SuggestionRemoteInterface {

    override fun insert(params: RemoteParams, suggestion: Suggestion): Boolean {
        return Http.executeCall(params) { requestUuid ->
            api.insert(requestUuid, SuggestionLog.create(suggestion.uuid, suggestion.id))
        }.isSuccessful
    }

    override fun getSuggestedMaterialList(params: SuggestionParams): MaterialSuggestionResult {
        val response = Http.executeCall { requestUuid ->
            api.getSuggestedMaterialList(requestUuid, params.elementRegistryId, params.entityId, params.operatorId)
        }

        // A response that is not successful maps its HTTP status code to an ErrorReason.
        return when {
            response.isSuccessful -> {
                // The suggestion uuid comes from the document's meta block. A missing or
                // non-string value gives INVALID_RESPONSE even when the response is successful.
                val suggestionUuid = response.body?.meta?.get("uuid") as? String

                when {
                    // If the document's data is null, the method returns INVALID_RESPONSE
                    // directly. An empty list still yields Success.
                    suggestionUuid != null -> MaterialSuggestionResult.Success(
                        suggestionUuid = suggestionUuid,
                        materialList = (response.body.get()
                            ?: return MaterialSuggestionResult.Error(ErrorReason.INVALID_RESPONSE))
                            .map { stockMapper.toDomainModel(it) }
                    )
                    else -> MaterialSuggestionResult.Error(ErrorReason.INVALID_RESPONSE)
                }
            }
            else -> MaterialSuggestionResult.Error(ErrorReason.fromStatusCode(response.code.code))
        }
    }
}
