/*
 * Retrofit calls that read and patch the mobile preferences resource, each carrying a request UUID
 * header and returning a JSON:API document.
 */
package com.jallelio.v3.feature.settings.remote

import com.github.jasminb.jsonapi.JSONAPIDocument
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH

interface UserSettingsApi {

    @GET("user/preferences/mobile")
    fun get(
        @Header("postuuid") requestUuid: String
    ): Call<JSONAPIDocument<UserSettingsJson>>

    @PATCH("user/preferences/mobile")
    fun update(
        @Header("postuuid") requestUuid: String,
        @Body body: @JvmSuppressWildcards Map<String, Any>
    ): Call<JSONAPIDocument<UserSettingsJson>>
}
