/*
 * Lists the problem types under one problem via GET problems/{id}/subproblems. The id comes from
 * the query map passed to getList.
 */
package com.jallelio.v3.repository.core.app.remote.endpoint.category

import com.github.jasminb.jsonapi.JSONAPIDocument
import com.jallelio.v3.repository.core.app.remote.endpoint.BaseEndpoint
import com.jallelio.v3.repository.core.app.remote.model.category.ProblemTypeJson

import java.util.LinkedHashMap

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.QueryMap

class ProblemTypeEndpoint : BaseEndpoint<ProblemTypeJson>() {
    private fun getService(): ProblemTypeApi = apiService.createService(ProblemTypeApi::class.java)

    /**
     * parent_id is required; without it a Throwable is thrown before any request. The key stays in
     * the map, so it is also sent as a query parameter. For example, {parent_id=7} yields
     * problems/7/subproblems?parent_id=7.
     */
    override fun getListCall(requestUuid: String, map: LinkedHashMap<String, String>): Call<JSONAPIDocument<List<ProblemTypeJson>>> =
        getService().getList(requestUuid, map["parent_id"] ?: throw Throwable("Invalid problem id."), map)

    private interface ProblemTypeApi {
        @GET("problems/{id}/subproblems")
        fun getList(
            @Header("postuuid") requestUuid: String,
            @Path("id") problemId: String,
            @QueryMap map: LinkedHashMap<String, String> = linkedMapOf()
        ): Call<JSONAPIDocument<List<ProblemTypeJson>>>
    }
}
