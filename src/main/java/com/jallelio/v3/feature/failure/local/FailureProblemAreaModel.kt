/*
 * Describes a problem area by id, name and optional description.
 */
package com.jallelio.v3.feature.failure.local

data class FailureProblemAreaModel(
    val id: Long,
    val name: String,
    val description: String?
)
