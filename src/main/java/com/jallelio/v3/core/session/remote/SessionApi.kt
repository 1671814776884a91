/*
 * Retrofit declarations for the session endpoints. Three form-encoded POSTs share the login path
 * and differ only in the fields sent: username and password, an NFC value, or a refresh token.
 * These, and the GET that validates a session, return a JSON:API document wrapping SessionJson.
 * The SSO check returns no body.
 */
package com.jallelio.v3.core.session.remote

import com.github.jasminb.jsonapi.JSONAPIDocument
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface SessionApi {

    @FormUrlEncoded
    @POST("authentication/mobile/login")
    fun loginCredentials(
        @Field("username") username: String,
        @Field("password") password: String
    ): Call<JSONAPIDocument<SessionJson>>


    @FormUrlEncoded
    @POST("authentication/mobile/login")
    fun loginNfc(
        @Field("nfc") nfc: String
    ): Call<JSONAPIDocument<SessionJson>>

    @FormUrlEncoded
    @POST("authentication/mobile/login")
    fun refreshToken(
        @Field("refresh_token") refreshToken: String
    ): Call<JSONAPIDocument<SessionJson>>

    /**
     * Sends no body. The request is identified only by the postuuid header value.
     */
    @GET("authentication/mobile/login")
    fun validateSession(
        @Header("postuuid") requestUuid: String
    ): Call<JSONAPIDocument<SessionJson>>

    /**
     * Returns Call<Void>, so only the HTTP status of the response is meaningful.
     */
    @FormUrlEncoded
    @POST("sso/auth")
    fun validateSsoLogin(
        @Field("email") email: String
    ): Call<Void>

}
