/*
 * Identifies one kind of failure problem by id, name and optional description.
 */
package com.jallelio.domain.feature.failure.model

data class FailureProblemType(
    val id: Long,
    val name: String,
    val description: String?,
)
