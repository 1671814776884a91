/*
 * Downloads a report PDF into the external cache and publishes its progress through result,
 * reusing a file already fetched by this instance for the same report. execute picks the failure
 * or work download from the report type, then observes the returned LiveData with
 * downloadObserver. Each state is forwarded to result, and on success the file is stored under the
 * report in pendingReportDownload. Success or failure removes the observer, and cleanUp also
 * removes it if a download is still running.
 */
package com.jallelio.report.domain.download

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.jallelio.annotation.OpenForTesting
import com.jallelio.data.extensions.safeObserveForever
import com.jallelio.data.extensions.safeRemoveObserver
import com.jallelio.database.model.helper.StringWithTag
import com.jallelio.report.data.ReportRepository
import com.jallelio.report.data.ReportType
import com.jallelio.v3.domain.UseCase
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.repository.http.DownloadState
import com.jallelio.v3.repository.http.FailureReason
import java.io.File

@OpenForTesting
class PreviewReportUseCase(
    private val appContext: Context,
    private val reportRepository: ReportRepository
) : UseCase<PreviewReportParams, DownloadState>() {

    override val tag: String = "PreviewReportUseCase"

    override val result = MutableLiveData<DownloadState>()

    // Reports already downloaded, reused instead of downloading again
    private val downloadedFilesMap by lazy { HashMap<StringWithTag, File>() }
    private var downloadCallbacks: LiveData<DownloadState>? = null
    private var pendingReportDownload: StringWithTag? = null

    override fun cleanUp() {
        super.cleanUp()
        detachDownload()
    }

    // Detaches only the download observer; the result observer stays until cleanUp.
    private fun detachDownload() {
        downloadCallbacks?.safeRemoveObserver(downloadObserver)
        pendingReportDownload = null
    }

    override fun resetResult() {
        // Posting None replaces any earlier Success or Failure seen by observers.
        result.postValue(DownloadState.None)
    }

    override fun execute(params: PreviewReportParams) {

        // Both tag and name must be non-null; a null throws IllegalArgumentException before any
        // download starts.
        val tag = requireNotNull(params.report.tag)
        val filename = requireNotNull(params.report.string)
        downloadedFilesMap[params.report]?.let { destination ->
            result.postValue(DownloadState.Success(destination))
            return
        }
        // Records which key the success handler should cache the downloaded file under.
        pendingReportDownload = params.report
        val destination = getDestinationFile(filename)
        if (destination == null) {
            result.postValue(DownloadState.Failure(FailureReason.INVALID_FILE))
            return
        }

        // Special, audit and plain completed work all share the work-report download; only closed
        // failures use the failure download.
        when (params.reportType) {
            ReportType.CLOSED_FAILURE -> reportRepository.downloadFailureReport(
                destination = destination,
                failureId = params.id,
                reportId = tag
            )
            ReportType.COMPLETED_SPECIAL_WORK,
            ReportType.COMPLETED_AUDIT_WORK,
            ReportType.COMPLETED_WORK -> reportRepository.downloadWorkReport(
                destination = destination,
                workId = params.id,
                reportId = tag
            )
        }.also {
            // The observer stays attached until Success, Failure or cleanUp; downloadCallbacks
            // keeps the LiveData so the observer can be removed later.
            it.safeObserveForever(downloadObserver)
            downloadCallbacks = it
        }
    }

    /**
     * Builds externalCacheDir/reports/<fileName>.pdf, so "r1" becomes reports/r1.pdf; returns null
     * only when external storage is unavailable, which execute reports as INVALID_FILE.
     */
    private fun getDestinationFile(fileName: String): File? {
        val cacheDir = appContext.externalCacheDir
        if (cacheDir == null) {
            Log.e(tag, "Unable to access storage")
            return null
        }
        val reportsDir = File(cacheDir.absolutePath + File.separator + "reports")
        reportsDir.mkdirs()
        val documentPath =
            reportsDir.absolutePath + File.separator + fileName + ".pdf"
        val document = File(documentPath)
        // If the file already exists, createNewFile leaves it untouched, so the same name always
        // maps to the same path.
        document.createNewFile()
        return document
    }

    private val downloadObserver = Observer<DownloadState> {
        onDownloadStateChanged(it)
    }

    private fun onDownloadStateChanged(state: DownloadState) {
        // Every state, intermediate ones included, reaches result before any caching or detaching.
        result.postValue(state)
        when (state) {
            is DownloadState.Success -> {
                // Must run before detachDownload, which clears pendingReportDownload.
                pendingReportDownload?.let { report ->
                    downloadedFilesMap[report] = state.file
                }
                detachDownload()
            }
            is DownloadState.Failure -> detachDownload()
            else -> Unit
        }
    }
}
