/*
 * Holds a report recipient's contact details; email is required, phones optional.
 */
package com.jallelio.domain.feature.report.model

data class Recipient(
    val id: Long,
    val name: String,
    val email: String,
    val phone: String?,
    val cellphone: String?,
)
