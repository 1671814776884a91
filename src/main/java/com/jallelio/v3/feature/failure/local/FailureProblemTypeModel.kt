/*
 * Describes a problem type, linked to another record through non-null parentId.
 */
package com.jallelio.v3.feature.failure.local

data class FailureProblemTypeModel(
    val id: Long,
    val name: String,
    val description: String?,
    val parentId: Long
)
