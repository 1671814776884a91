/*
 * Immutable client record; data-class equality compares id, name and the nullable code.
 */
package com.jallelio.domain.feature.client

data class Client(
    val id : Long,
    val name : String,
    val code : String?,
)
