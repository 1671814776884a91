/*
 * Pairs a suggestion's uuid with its id, both kept as strings.
 */
package com.jallelio.domain.feature.suggestion.model

data class Suggestion(
    val uuid: String,
    val id: String
)
