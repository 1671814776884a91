/*
 * Fetches the list of failure pause reasons. getListCall builds an unexecuted GET on
 * failures/pause-reasons, with requestUuid as the postuuid header and map as query parameters.
 */
package com.jallelio.v3.repository.core.app.remote.endpoint.failure

import com.github.jasminb.jsonapi.JSONAPIDocument
import com.jallelio.v3.repository.core.app.remote.endpoint.BaseEndpoint
import com.jallelio.v3.repository.core.app.remote.model.failure.FailurePauseReasonJson

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.QueryMap

class FailurePauseReasonEndpoint : BaseEndpoint<FailurePauseReasonJson>() {
    /**
     * Each access creates a new service through apiService, and nothing is cached here.
     */
    private val service get() = apiService.createService(FailurePauseReasonApi::class.java)

    override fun getListCall(
        requestUuid: String,
        map: LinkedHashMap<String, String>
    ) = service.getList(requestUuid, map)

    private interface FailurePauseReasonApi {
        // The reply is parsed as a JSON:API document holding a list of pause reasons.
        @GET("failures/pause-reasons")
        fun getList(
            @Header("postuuid")
            requestUuid: String,
            @QueryMap
            parameters: LinkedHashMap<String, String> = linkedMapOf()
        ): Call<JSONAPIDocument<List<FailurePauseReasonJson>>>
    }
}
