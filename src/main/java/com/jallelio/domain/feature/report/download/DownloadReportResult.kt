/*
 * Models a report download outcome as either a file prototype or an error reason; being sealed,
 * when checks are exhaustive.
 */
package com.jallelio.domain.feature.report.download

import com.jallelio.domain.feature.file.model.FilePrototype
import com.jallelio.domain.usecase.result.ErrorReason

sealed class DownloadReportResult {
    data class Success(val file: FilePrototype) : DownloadReportResult()
    data class Error(val reason: ErrorReason) : DownloadReportResult()
}
