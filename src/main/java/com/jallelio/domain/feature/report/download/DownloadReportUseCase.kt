/*
 * Downloads a report by handing it straight to the report repository and returning that result
 * unchanged.
 */
package com.jallelio.domain.feature.report.download

import com.jallelio.domain.feature.report.model.Report
import com.jallelio.domain.repository.ReportRepositoryInterface
import com.jallelio.domain.usecase.UseCase

class DownloadReportUseCase(private val reportRepository: ReportRepositoryInterface) :
    UseCase<Report, DownloadReportResult>() {

    override val TAG: String = "DownloadReportUseCase"

    override suspend fun execute(params: Report?): DownloadReportResult {
        // A null report fails with IllegalArgumentException before the repository is reached.
        requireNotNull(params) { "invalid params" }
        return reportRepository.downloadReport(params)
    }
}
