/*
 * Immutable supplier record holding an id, a name and a code.
 */
package com.jallelio.domain.feature.supplier

data class Supplier(
    val id: Long,
    val name: String,
    val code: String
)
