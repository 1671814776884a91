/*
 * Retrofit declarations for fetching the status list and updating one asset's status. Each sends a
 * request id in the postuuid header.
 */
package com.jallelio.v3.feature.housekeeper.remote

import com.github.jasminb.jsonapi.JSONAPIDocument
import kotlin.Unit
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query

interface HousekeeperApi {

    /**
     * limit goes out as the limit query parameter, and the result is a JSON:API document wrapping
     * a list of statuses.
     */
    @GET("housekeeper/status")
    fun getHousekeeperStatusList(
        @Header("postuuid") requestUuid: String,
        @Query("limit") limit: Int
    ): Call<JSONAPIDocument<List<HousekeeperStatusJson>>>

    /**
     * The asset id fills the element_id path segment, and the map is serialized as the JSON
     * request body.
     */
    @PATCH("housekeeper/assets/{element_id}/status")
    fun patchAssetStatus(@Header("postuuid") requestUuid: String,
                         @Path("element_id") assetId: String,
                         @Body body: HashMap<String, String>): Call<Unit>
}
