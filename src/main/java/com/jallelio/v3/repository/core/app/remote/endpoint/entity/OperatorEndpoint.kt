/*
 * Fills BaseEndpoint's list and single-item hooks for OperatorJson with Retrofit requests on the
 * operators resource. Both hooks only build Call objects and leave running them to the caller.
 * Each request carries the request uuid as the postuuid header.
 */
package com.jallelio.v3.repository.core.app.remote.endpoint.entity

import com.github.jasminb.jsonapi.JSONAPIDocument
import com.jallelio.v3.repository.core.app.remote.endpoint.BaseEndpoint
import com.jallelio.v3.repository.core.app.remote.model.entity.OperatorJson
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.QueryMap

class OperatorEndpoint : BaseEndpoint<OperatorJson>() {
    private val service get(): OperatorApi = apiService.createService(OperatorApi::class.java)
    /**
     * Forwards the map as query parameters. An empty map requests the plain operators list.
     */
    override fun getListCall(requestUuid: String, map: LinkedHashMap<String, String>): Call<JSONAPIDocument<List<OperatorJson>>> {
        return service.getList(requestUuid, map)
    }

    /**
     * Only json.remoteId is read. It fills the {id} path segment, so a remoteId of "7" requests
     * operators/7.
     */
    override fun getCall(requestUuid: String, json: OperatorJson, map: LinkedHashMap<String, String>): Call<JSONAPIDocument<OperatorJson>> {
        return service.get(requestUuid, json.remoteId, map)
    }

    private interface OperatorApi {
        @GET("operators/{id}")
        fun get(@Header("postuuid") requestUuid: String,
                @Path("id") id: String,
                @QueryMap map: LinkedHashMap<String, String> = linkedMapOf())
                : Call<JSONAPIDocument<OperatorJson>>

        @GET("operators")
        fun getList(@Header("postuuid") requestUuid: String,
                    @QueryMap map: LinkedHashMap<String, String> = linkedMapOf())
                : Call<JSONAPIDocument<List<OperatorJson>>>
    }

}
