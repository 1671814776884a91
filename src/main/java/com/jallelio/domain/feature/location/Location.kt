/*
 * Holds one location record: a numeric id plus short and full forms of its name and code.
 */
package com.jallelio.domain.feature.location

data class Location(
    val id: Long,
    val name: String,
    val fullName: String,
    val code: String,
    val fullCode: String
)
