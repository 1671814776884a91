/*
 * Implements the domain search-history repository by passing each call unchanged to the local
 * source.
 */
package com.jallelio.data.feature.search

import com.jallelio.data.feature.search.local.SearchHistoryLocalInterface
import com.jallelio.domain.feature.search.SearchContext
import com.jallelio.domain.repository.SearchHistoryRepositoryInterface

class SearchHistoryRepository(
    private val local: SearchHistoryLocalInterface,
) : SearchHistoryRepositoryInterface {

    override fun getSearchHistory(context: SearchContext, query: String): List<String> {
        return local.getSearchHistory(context, query)
    }

    /**
     * Returns nothing and catches nothing, so an exception from the local insert reaches the
     * caller.
     */
    override fun logSearchHistory(context: SearchContext, query: String) {
        local.insertSearchLog(context, query)
    }
}
