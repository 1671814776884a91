/*
 * Gathers state filter, sorting, context, optional search text and paging values for listing
 * failures.
 */
package com.jallelio.domain.feature.failure.model.params

import com.jallelio.domain.feature.failure.model.FailureState

data class FailureListParams(
    val states: List<FailureState>,
    val sorting: FailureListSorting,
    val failureContext: FailureContext,
    val search: String?,
    val page: Int,
    val limit: Int,
)
