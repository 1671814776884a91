/*
 * Groups failure problem types under a named area with an optional description.
 */
package com.jallelio.domain.feature.failure.model

data class FailureProblemArea(
    val id: Long,
    val name: String,
    val description: String?,
    val types: List<FailureProblemType>,
)
