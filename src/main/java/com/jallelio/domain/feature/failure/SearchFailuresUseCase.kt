/*
 * Searches failures by plugging the repository's searchFailures into SearchUseCase. SearchUseCase
 * receives the search history repository through its constructor, and only the result lookup is
 * defined here.
 */
package com.jallelio.domain.feature.failure

import com.jallelio.domain.feature.failure.model.Failure
import com.jallelio.domain.feature.failure.model.params.FailureSearchParams
import com.jallelio.domain.feature.search.SearchUseCase
import com.jallelio.domain.repository.FailureRepositoryInterface
import com.jallelio.domain.repository.SearchHistoryRepositoryInterface

class SearchFailuresUseCase(
    private val repository: FailureRepositoryInterface,
    searchHistoryRepository: SearchHistoryRepositoryInterface
) : SearchUseCase<FailureSearchParams, Failure>(searchHistoryRepository) {

    override val TAG: String? = SearchFailuresUseCase::class.simpleName

    /**
     * Splits FailureSearchParams into its query and state for the repository and returns that list
     * directly. Unlike the other use cases' execute methods, this method is not suspend.
     */
    override fun getSearchResults(params: FailureSearchParams): List<Failure> {
        return repository.searchFailures(params.query, params.state)
    }
}
