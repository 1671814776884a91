/*
 * Declares a Retrofit form-encoded POST that sends a push token to notifications/push_tokens, with
 * a request UUID in the postuuid header.
 */
package com.jallelio.v3.core.push

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface PushApi {
    @FormUrlEncoded
    @POST("notifications/push_tokens")
    fun updateFirebaseToken(
        @Header("postuuid") requestUuid: String,
        @Field("token") firebaseToken: String? = null
    ): Call<Void>
}
