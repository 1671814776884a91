/*
 * Bundles the inputs for sending one report: its id, type, an optional manual address and the
 * recipients.
 */
package com.jallelio.domain.feature.report.send

import com.jallelio.domain.feature.report.model.Recipient
import com.jallelio.domain.feature.report.model.ReportType

data class SendReportParams(
    val id: Long,
    val reportType: ReportType,
    val manualRecipient: String?,
    val recipients: List<Recipient>
)
