/*
 * Declares create, delete and partial-update requests for locations. Each sends the postuuid
 * header and an optional query map. Create and update send an untyped LinkedHashMap as the body,
 * which the converter configured in apiService serializes. Create and update return the resulting
 * location document.
 */
package com.jallelio.v3.repository.core.app.remote.endpoint.location

import com.github.jasminb.jsonapi.JSONAPIDocument
import com.jallelio.v3.repository.core.app.remote.endpoint.BaseEndpoint
import com.jallelio.v3.repository.core.app.remote.model.location.LocationJson
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

class LocationEndpoint : BaseEndpoint<LocationJson>() {

    private interface LocationApi {
        /**
         * The body map decides which fields are sent, so field names and value types are up to the
         * caller.
         */
        @POST("locations")
        fun post(
            @Header("postuuid") requestUuid: String,
            @Body body: LinkedHashMap<String, Any>,
            @QueryMap params: LinkedHashMap<String, String> = LinkedHashMap()
        ): Call<JSONAPIDocument<LocationJson>>

        /**
         * Call<Void> means no response body is parsed, so success shows only in the response
         * status.
         */
        @DELETE("locations/{id}")
        fun delete(
            @Header("postuuid") requestUuid: String,
            @Path("id") id: String,
            @QueryMap params: LinkedHashMap<String, String> = LinkedHashMap()
        ): Call<Void>

        /**
         * PATCH sends just the fields in the body map for the location at {id}.
         */
        @PATCH("locations/{id}")
        fun patch(
            @Header("postuuid") requestUuid: String,
            @Path("id") id: String,
            @Body body: LinkedHashMap<String, Any>,
            @QueryMap params: LinkedHashMap<String, String> = LinkedHashMap()
        ): Call<JSONAPIDocument<LocationJson>>
    }

    /**
     * Proxy created on demand from the apiService inherited from BaseEndpoint.
     */
    private fun getService(): LocationApi = apiService.createService(LocationApi::class.java)
}
