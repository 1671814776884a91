/*
 * Declares the Retrofit call that posts one device location as a form-encoded body to
 * "device-locations", with a request uuid in the "postuuid" header.
 */
package com.jallelio.v3.feature.locationawareness.remote

import com.jallelio.domain.feature.locationawareness.model.ProviderType

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface DeviceLocationApi {
    @FormUrlEncoded
    @POST("device-locations")
    fun insert(
        @Header("postuuid") requestUuid: String,
        @Field("provider") provider: ProviderType,
        @Field("fix_time") fixTime: String,
        @Field("device_time") deviceTime: String,
        @Field("latitude") latitude: Double,
        @Field("longitude") longitude: Double,
        @Field("accuracy") accuracy: Float?,
        @Field("altitude") altitude: Double?,
        @Field("bearing") bearing: Float?,
        @Field("speed") speed: Float?,
    ): Call<Void>
}
