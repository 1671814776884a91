/*
 * Wraps the Retrofit report API. A list request runs synchronously and comes back as a status code
 * plus parsed resources. The download methods hand back unexecuted calls, so the caller chooses
 * how to run them and read the stream.
 */
package com.jallelio.report.data.remote

import com.github.jasminb.jsonapi.JSONAPIDocument
import com.jallelio.report.data.ReportType
import com.jallelio.v3.feature.api.Http
import com.jallelio.v3.repository.core.app.remote.endpoint.BaseEndpoint
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Streaming

class ReportEndpoint : BaseEndpoint<ReportJson>() {
    /**
     * A new Retrofit service proxy is built from apiService on every call.
     */
    private fun getService() = apiService.createService(ReportApi::class.java)

    /**
     * Blocks the calling thread until the response arrives. The data is null when the body is
     * missing, for example on an error status.
     */
    fun getReportList(requestUuid: String, reportType: ReportType): Http.Response<List<ReportJson>> {
        return getService()
                .getReportList(requestUuid, reportType.name)
                .execute()
                .run {
                    // Unwraps the JSON:API document into its data list and pairs it with the HTTP
                    // status code.
                    Http.Response(code(), body()?.get())
                }
    }

    /**
     * The body is not read here, so the caller must execute the call and close the ResponseBody.
     */
    fun downloadFailureReportCall(requestUuid: String, failureId: String, reportId: String): Call<ResponseBody> {
        return getService().downloadFailureReport(requestUuid, failureId, reportId)
    }

    fun downloadWorkReportCall(requestUuid: String, workId: String, reportId: String): Call<ResponseBody> {
        return getService().downloadWorkReport(requestUuid, workId, reportId)
    }

    interface ReportApi {
        /**
         * The type segment is the enum constant's name.
         */
        @GET("entities/reports/list/{type}")
        fun getReportList(
                @Header("postuuid") requestUuid: String,
                @Path("type") type: String
        ): Call<JSONAPIDocument<List<ReportJson>>>

        /**
         * Streaming keeps Retrofit from buffering the whole file in memory before returning.
         */
        @GET("failures/{failure}/reports/{entityReport}/download")
        @Streaming
        fun downloadFailureReport(
                @Header("postuuid") requestUuid: String,
                @Path("failure") failureId: String,
                @Path("entityReport") reportId: String
        ): Call<ResponseBody>

        @GET("works/scheduled/{scheduleWork}/reports/{entityReport}/download")
        @Streaming
        fun downloadWorkReport(
                @Header("postuuid") requestUuid: String,
                @Path("scheduleWork") workId: String,
                @Path("entityReport") reportId: String
        ): Call<ResponseBody>
    }
}
