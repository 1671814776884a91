/*
 * Outcome of a report send: one shared success object, or an error carrying its ErrorReason.
 */
package com.jallelio.domain.feature.report.send

import com.jallelio.domain.usecase.result.ErrorReason

sealed class SendReportResult {
    object Success : SendReportResult()

    data class Error(val reason: ErrorReason) : SendReportResult()
}
