/*
 * Lists the four kinds of report that are distinguished.
 */
package com.jallelio.domain.feature.report.model

enum class ReportType {
    CLOSED_FAILURE,
    COMPLETED_WORK,
    COMPLETED_AUDIT_WORK,
    COMPLETED_SPECIAL_WORK,
}
