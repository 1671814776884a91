/*
 * Pairs a priority id and name with an integer value.
 */
package com.jallelio.v3.feature.failure.local

data class FailurePriorityModel(
    val id: Long,
    val name: String,
    val value: Int
)
