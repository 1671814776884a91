/*
 * Immutable equipment category whose id, name and code are all required, never null.
 */
package com.jallelio.domain.feature.equipment

data class Category(
    val id: Long,
    val name: String,
    val code: String
)
