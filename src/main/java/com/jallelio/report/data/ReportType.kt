/*
 * Report categories that select which reports are fetched and observed.
 */
package com.jallelio.report.data

enum class ReportType {
    CLOSED_FAILURE,
    COMPLETED_WORK,
    COMPLETED_AUDIT_WORK,
    COMPLETED_SPECIAL_WORK
}
