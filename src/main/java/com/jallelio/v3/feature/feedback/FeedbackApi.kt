/*
 * Retrofit declaration that posts a feedback report, with the request uuid carried in the postuuid
 * header.
 */
package com.jallelio.v3.feature.feedback

import java.util.LinkedHashMap

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface FeedbackApi {

    @POST("customer-feedback")
    fun insert(@Header("postuuid") requestUuid: String, @Body feedbackReportRequest: LinkedHashMap<String, String>): Call<Void>

}
