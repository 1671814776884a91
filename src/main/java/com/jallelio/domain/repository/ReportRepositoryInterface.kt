/*
 * Downloads the given report and returns a DownloadReportResult through a plain, non-suspending
 * call.
 */
package com.jallelio.domain.repository

import com.jallelio.domain.feature.report.download.DownloadReportResult
import com.jallelio.domain.feature.report.model.Report

interface ReportRepositoryInterface {
    fun downloadReport(report: Report): DownloadReportResult
}
