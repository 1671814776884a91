/*
 * Bundles a string element registry ID with numeric entity and operator IDs.
 */
package com.jallelio.domain.feature.suggestion.model

data class SuggestionParams(
    val elementRegistryId: String,
    val entityId: Long,
    val operatorId: Long
)
