/*
 * Fetches stored search history for one search context and query by passing both to the history
 * repository.
 */
package com.jallelio.domain.feature.search

import com.jallelio.domain.repository.SearchHistoryRepositoryInterface
import com.jallelio.domain.usecase.UseCase

class GetSearchHistoryUseCase(
    private val repository: SearchHistoryRepositoryInterface
) : UseCase<SearchParams, List<String>>() {
    override val TAG = "GetSearchHistoryUseCase"

    override suspend fun execute(params: SearchParams?): List<String> {
        // Unlike SearchUseCase, null params give an empty list instead of throwing.
        return params?.let {
            repository.getSearchHistory(context = it.context, query = params.query)
        } ?: listOf()
    }
}
