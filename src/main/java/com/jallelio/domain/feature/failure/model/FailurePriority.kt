/*
 * Names a failure priority level, with a numeric value alongside its id.
 */
package com.jallelio.domain.feature.failure.model

data class FailurePriority(
    val id: Long,
    val name: String,
    val value: Int
)
