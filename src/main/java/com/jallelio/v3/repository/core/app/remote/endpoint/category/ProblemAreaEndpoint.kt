/*
 * Lists problem areas: getListCall sends the request UUID as a postuuid header and the map as
 * query parameters to GET problems. The base getList executes that call and unwraps the result.
 */
package com.jallelio.v3.repository.core.app.remote.endpoint.category

import com.github.jasminb.jsonapi.JSONAPIDocument
import com.jallelio.v3.repository.core.app.remote.endpoint.BaseEndpoint
import com.jallelio.v3.repository.core.app.remote.model.category.ProblemAreaJson

import java.util.LinkedHashMap

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.QueryMap

class ProblemAreaEndpoint : BaseEndpoint<ProblemAreaJson>() {
    private fun getService(): ProblemAreaApi = apiService.createService(ProblemAreaApi::class.java)

    override fun getListCall(requestUuid: String, map: LinkedHashMap<String, String>): Call<JSONAPIDocument<List<ProblemAreaJson>>> =
        getService().getList(requestUuid, map)

    private interface ProblemAreaApi {
        // Resolved against the base URL that APIService configures. The LinkedHashMap keeps query
        // parameters in insertion order.
        @GET("problems")
        fun getList(@Header("postuuid") requestUuid: String, @QueryMap map: LinkedHashMap<String, String> = linkedMapOf()): Call<JSONAPIDocument<List<ProblemAreaJson>>>
    }
}
