/*
 * Carries an id, a report name with its tag, and the report type.
 */
package com.jallelio.report.domain.download

import com.jallelio.database.model.helper.StringWithTag
import com.jallelio.report.data.ReportType

data class PreviewReportParams(
    val id: String,
    val report: StringWithTag,
    val reportType: ReportType
)
