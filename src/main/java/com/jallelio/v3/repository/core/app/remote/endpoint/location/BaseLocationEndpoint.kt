/*
 * Lists locations, or fetches one by remote id, as JSON:API documents. It returns unexecuted
 * Retrofit Calls for the caller to run. Unlike its siblings it does not extend BaseEndpoint, so it
 * gets APIService itself through Koin. Each public method creates a service proxy and forwards its
 * arguments unchanged.
 */
package com.jallelio.v3.repository.core.app.remote.endpoint.location

import com.github.jasminb.jsonapi.JSONAPIDocument
import com.jallelio.v3.feature.api.APIService
import com.jallelio.v3.repository.core.app.remote.model.location.BaseLocationJson
import org.koin.java.KoinJavaComponent
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming

class BaseLocationEndpoint {

    /**
     * Koin resolves this lazily on first access, so APIService must be registered before the first
     * request is built.
     */
    private val apiService: APIService by KoinJavaComponent.inject(APIService::class.java)

    private interface BaseLocationApi {

        // @Streaming lets the response body be read as it arrives instead of fully buffered first.
        // If dateUpdated is null, Retrofit leaves date_min_date_updated out of the URL.
        @Streaming
        @GET("locations")
        fun getList(
            @Header("postuuid") requestUuid: String,
            @Query("date_min_date_updated") dateUpdated: String? = null,
            @QueryMap params: LinkedHashMap<String, String> = LinkedHashMap()
        ): Call<JSONAPIDocument<List<BaseLocationJson>>>

        @GET("locations/{id}")
        fun getLocation(
            @Header("postuuid") requestUuid: String,
            @Path("id") id: String,
            @QueryMap params: LinkedHashMap<String, String> = LinkedHashMap()
        ): Call<JSONAPIDocument<BaseLocationJson>>
    }

    private fun getService(): BaseLocationApi = apiService.createService(BaseLocationApi::class.java)

    // region Endpoint
    fun getList(requestUuid: String, date: String?, map: LinkedHashMap<String, String>): Call<JSONAPIDocument<List<BaseLocationJson>>> {
        // The date string is forwarded as given, and null drops the filter.
        return getService().getList(requestUuid, date, map)
    }

    fun getLocation(requestUuid: String, remoteId: String, map: LinkedHashMap<String, String>): Call<JSONAPIDocument<BaseLocationJson>> {
        // remoteId fills {id}, and the map entries become query parameters.
        return getService().getLocation(requestUuid, remoteId, map)
    }

    // endregion
}
