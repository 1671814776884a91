package com.jallelio.domain.repository

import com.jallelio.domain.feature.search.SearchContext

/**
 * This stores only the past searches associated with a context.
 */
interface SearchHistoryRepositoryInterface {
	/**
	 * The result may be null as well as empty, and query is also nullable.
	 */
	fun getSearchHistory(context: SearchContext, query: String): List<String>
	fun logSearchHistory(context: SearchContext, query: String)
}
