/*
 * Holds a person's id, name, optional email and one role from Type.
 */
package com.jallelio.domain.feature.person

data class Person(
    val id: Long,
    val name: String,
    val email: String?,
    val type: Type,
) {
    enum class Type {
        ADMIN,
        MANAGER,
        TECHNICIAN,
        CONTACT,
    }
}
