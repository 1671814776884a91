/*
 * Declares a Retrofit call that posts a report as URL-encoded form fields to work.php, with
 * caching disabled and a post UUID and time sent as headers.
 */
package com.jallelio.report.data.remote.legacy

import java.util.LinkedHashMap
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface LegacyReportInterface {

    @Headers("Cache-Control: no-cache")
    @FormUrlEncoded
    @POST("work.php")
    fun sendReport(
        @Header("postuuid") postUuid: String,
        @Header("posttime") postTime: String,
        @FieldMap body: LinkedHashMap<String, Any?>
    ): Call<Void>
}
