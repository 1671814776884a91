/*
 * Identifies a user and which of the three Type roles they hold.
 */
package com.jallelio.domain.core.session.model

data class User(
    val id: Long,
    val name: String,
    val type: Type
) {
    enum class Type {TECHNICIAN, MANAGER, ADMIN }
}
