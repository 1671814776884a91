/*
 * Pairs a numeric id with a name for one typology entry.
 */
package com.jallelio.domain.feature.location

data class Typology(
    val id: Long,
    val name: String
)
