/*
 * Declares the Retrofit calls that load a gatekeeper and submit a filled-in one as a multipart
 * form, each sending a request identifier in the postuuid header and returning a JSON:API
 * document.
 */
package com.jallelio.v3.feature.gatekeeper.remote

import com.github.jasminb.jsonapi.JSONAPIDocument
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface GatekeeperApi {

    @GET("gatekeepers/{id}")
    fun get(
        @Header("postuuid") requestUuid: String,
        @Path("id") id: Long
    ): Call<JSONAPIDocument<GatekeeperJson>>

    /**
     * Retrofit leaves nullable parts such as schedule_work_id or observations out of the request
     * when they are null; answerList adds its prebuilt parts unchanged.
     */
    @Multipart
    @POST("gatekeepers/{gatekeeper_id}/validate")
    fun post(
        @Header("postuuid") requestUuid: String,
        @Path("gatekeeper_id") gatekeeperId: Long,
        @Part("schedule_work_id") schedule_work_id: Long?,
        @Part("file_agreements") fileAgreements: Int?,
        @Part("observations") observations: RequestBody?,
        @Part("signed_by") signedBy: RequestBody?,
        @Part answerList: List<MultipartBody.Part>,
        @Part signature: MultipartBody.Part
    ): Call<JSONAPIDocument<GatekeeperTokenJson>>

}
