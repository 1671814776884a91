/*
 * Maps reports between the local ReportModel and the server ReportJson, and exposes them for each
 * ReportType. observeReports returns the DAO's LiveData, so observers see what refreshReportData
 * stores after its call runs through executeCall. Each download method gives FileDownloadHandler
 * the target file and an endpoint call for one failure or work report. It returns the
 * DownloadState LiveData that the handler's start produces.
 */
package com.jallelio.report.data

import androidx.lifecycle.LiveData
import com.jallelio.annotation.OpenForTesting
import com.jallelio.report.data.local.ReportDao
import com.jallelio.report.data.local.ReportModel
import com.jallelio.report.data.remote.ReportEndpoint
import com.jallelio.report.data.remote.ReportJson
import com.jallelio.v3.feature.api.Http
import com.jallelio.v3.provider.security.Security
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.remote.EndpointManager
import com.jallelio.v3.repository.http.DownloadState
import com.jallelio.v3.repository.http.FileDownloadHandler
import com.jallelio.v3.repository.model.RemoteRepository
import com.jallelio.v3.repository.model.Repository
import java.io.File
import java.util.LinkedHashMap

@OpenForTesting
class ReportRepository(repository: RepositoryManager) :
    Repository<ReportModel, ReportJson>(repository) {

    override val modelClass: Class<ReportModel> = ReportModel::class.java
    override val endpoint: ReportEndpoint = EndpointManager.report
    override val dao: ReportDao = database.reportDao()

    /**
     * Only name and type are sent; relationshipMap is not used.
     */
    override fun toJsonImpl(model: ReportModel, relationshipMap: LinkedHashMap<String, String>): ReportJson =
        with(model) {
            ReportJson(name, type)
        }

    /**
     * With an existing model, copy keeps every field other than name and type, so fields held only
     * locally survive a refresh; otherwise a new model is built from just those two values.
     */
    override fun toModelImpl(json: ReportJson, model: ReportModel?): ReportModel = with(json) {
        if (model == null) {
            ReportModel(name = name, type = type)
        } else {
            model.copy(name = name, type = type)
        }
    }

    fun observeReports(reportType: ReportType): LiveData<List<ReportModel>> =
        dao.observeReportList(reportType)

    fun refreshReportData(reportType: ReportType) {
        val callback =
            object : RemoteRepository.ModelListCallback<ReportJson, ReportModel>(this, Security.uuid) {
                override fun onHttpRequest(
                    requestUuid: String,
                    domainParameters: LinkedHashMap<String, String>
                ): Http.Response<List<ReportJson>> = endpoint.getReportList(requestUuid, reportType)

                override fun onOkHttpResponse(
                    operationUuid: String,
                    operationName: String,
                    response: List<ReportJson>?,
                    domainParameters: LinkedHashMap<String, String>
                ): List<Long> = super.onOkHttpResponse(
                    operationUuid, operationName, response, domainParameters
                ).apply {
                    // drop local reports that the server no longer returns
                    if (this.isNotEmpty()) {
                        // The ids returned by the base handling are passed along with the report
                        // type. When that list is empty, deletion is skipped and this type's local
                        // reports stay as they are.
                        dao.deleteOldReports(this, reportType)
                    }
                }
            }

        executeCall(callback, operationName = "Download Report")
    }

    // region Download Feature
    fun downloadFailureReport(destination: File, failureId: String, reportId: String): LiveData<DownloadState> =
        FileDownloadHandler(destination) {
            endpoint.downloadFailureReportCall(it, failureId, reportId)
        }.start()

    fun downloadWorkReport(destination: File, workId: String, reportId: String): LiveData<DownloadState> =
        FileDownloadHandler(destination) {
            endpoint.downloadWorkReportCall(it, workId, reportId)
        }.start()
    // endregion

}
