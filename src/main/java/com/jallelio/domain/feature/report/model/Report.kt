/*
 * Identifies a report by id and name; this is what the download use case takes.
 */
package com.jallelio.domain.feature.report.model

data class Report(
    val id: Long,
    val name: String,
)
