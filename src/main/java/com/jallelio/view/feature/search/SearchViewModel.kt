/*
 * Drives a search screen through two LiveData lists, history and results, which both start empty.
 * start and each query change fetch history for the query in this view model's search context.
 * onSearch runs the search use case and converts the domain results with the subclass's map before
 * publishing them. postValue lets the use case callbacks deliver from any thread.
 */
package com.jallelio.view.feature.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jallelio.domain.feature.search.GetSearchHistoryUseCase
import com.jallelio.domain.feature.search.SearchContext
import com.jallelio.domain.feature.search.SearchParams
import com.jallelio.domain.feature.search.SearchUseCase

abstract class SearchViewModel<ModelDomain, ModelView>(
    private val getSearchHistoryUseCase: GetSearchHistoryUseCase,
    private val searchUseCase: SearchUseCase<SearchParams, ModelDomain>,
    private val searchContext: SearchContext
) : ViewModel() {

    internal val searchHistory = MutableLiveData<List<String>>(emptyList())
    internal val searchResults = MutableLiveData<List<ModelView>>(emptyList())

    internal fun start() {
        loadHistory()
    }

    fun onSearch(query: String) {
        searchUseCase.setup(SearchParams(searchContext, query)).execute {
            searchResults.postValue(
                map(it)
            )
        }
    }

    fun onQueryChanged(query: String) {
        loadHistory(query)
    }

    /**
     * The empty default is what start uses to fetch history with no query text.
     */
    private fun loadHistory(query: String = "") {
        getSearchHistoryUseCase.setup(SearchParams(searchContext, query)).execute {
            searchHistory.postValue(it)
        }
    }

    abstract fun map(modelIn: List<ModelDomain>): List<ModelView>
}
