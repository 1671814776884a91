/*
 * Extends the shared search parameters with a list of failure states, handing context and query to
 * the parent.
 */
package com.jallelio.domain.feature.failure.model.params

import com.jallelio.domain.feature.failure.model.FailureState
import com.jallelio.domain.feature.search.SearchContext
import com.jallelio.domain.feature.search.SearchParams

data class FailureSearchParams(
    override val context: SearchContext,
    override val query: String = "",
    val state: List<FailureState>,
) : SearchParams(context, query)
