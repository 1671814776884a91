/*
 * Stores search queries per SearchContext and reads matching history back as strings.
 */
package com.jallelio.data.feature.search.local

import com.jallelio.domain.feature.search.SearchContext

interface SearchHistoryLocalInterface {

    fun insertSearchLog(context: SearchContext, query: String)

    fun getSearchHistory(context: SearchContext, query: String): List<String>
}
