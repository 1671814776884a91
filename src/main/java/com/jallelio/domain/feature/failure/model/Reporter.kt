/*
 * Describes a reporter by id, name and one of two types.
 */
package com.jallelio.domain.feature.failure.model

data class Reporter(
    val id: Long,
    val name: String,
    val type: Type,
) {
    enum class Type {
        OPERATOR,
        CONTACT
    }
}
