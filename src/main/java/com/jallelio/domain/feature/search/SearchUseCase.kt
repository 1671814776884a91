/*
 * Base for search use cases. Each run first records the context and query in search history, then
 * hands off to the subclass's getSearchResults.
 */
package com.jallelio.domain.feature.search

import com.jallelio.domain.repository.SearchHistoryRepositoryInterface
import com.jallelio.domain.usecase.UseCase

abstract class SearchUseCase<Param : SearchParams, Model>(
    private val searchHistoryRepository: SearchHistoryRepositoryInterface
) : UseCase<Param, List<Model>>() {
    override suspend fun execute(params: Param?): List<Model> {
        return if (params != null) {
            // History is logged before searching, so it is recorded even if getSearchResults
            // throws.
            searchHistoryRepository.logSearchHistory(params.context, params.query)
            getSearchResults(params)
        } else {
            throw IllegalArgumentException("Invalid params ${params}")
        }
    }

    /**
     * This is not a suspend function, so subclasses produce results synchronously inside execute.
     */
    abstract fun getSearchResults(params: Param): List<Model>
}
