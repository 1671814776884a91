/*
 * Chooses ALL or ELEMENT scope; the optional id defaults to null.
 */
package com.jallelio.domain.feature.failure.model.params

data class FailureContext(
    val type: Type,
    val id: Long? = null,
) {
    enum class Type {
        ALL,
        ELEMENT,
    }
}
