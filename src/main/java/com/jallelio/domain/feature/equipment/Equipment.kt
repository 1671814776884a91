/*
 * Immutable equipment record with both code and fullCode, plus an optional status description.
 */
package com.jallelio.domain.feature.equipment

data class Equipment(
    val id: Long,
    val name: String,
    val code: String,
    val fullCode: String,
    val statusDescription: String?,
)
