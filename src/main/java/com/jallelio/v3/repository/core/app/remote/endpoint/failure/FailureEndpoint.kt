/*
 * Maps failure records to Retrofit calls. The BaseEndpoint hooks each turn a FailureJson and a
 * query map into an unexecuted Call on the private FailureApi, while updateState runs its request
 * at once and wraps the reply in Http.Response. Every request carries requestUuid in the postuuid
 * header, and single-record routes take json.modelUuid as the path id. Create and update send the
 * flat map from toLegacyBody, but replies are read as JSON:API documents.
 */
package com.jallelio.v3.repository.core.app.remote.endpoint.failure

import com.github.jasminb.jsonapi.JSONAPIDocument
import com.jallelio.v3.extensions.head
import com.jallelio.v3.feature.api.Http
import com.jallelio.v3.feature.failure.remote.FailureCounterListJson
import com.jallelio.v3.repository.core.app.remote.endpoint.BaseEndpoint
import com.jallelio.v3.repository.core.app.remote.model.failure.FailureJson

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

class FailureEndpoint : BaseEndpoint<FailureJson>() {
    /**
     * This is a getter, not a stored value: each access asks apiService.createService for a
     * FailureApi, and nothing is cached in this class.
     */
    private val service get() = apiService.createService(FailureApi::class.java)

    override fun getListCall(
        requestUuid: String,
        map: LinkedHashMap<String, String>
    ) = service.getList(requestUuid, map)

    override fun getCall(
        requestUuid: String,
        json: FailureJson,
        map: LinkedHashMap<String, String>
    ) = service.get(requestUuid, json.modelUuid, map)

    /**
     * The body is the flat map from toLegacyBody, and map goes only to the query string.
     */
    override fun postCall(
        requestUuid: String,
        json: FailureJson,
        map: LinkedHashMap<String, String>
    ) = service.post(requestUuid, toLegacyBody(json), map)

    override fun patchCall(
        requestUuid: String,
        json: FailureJson,
        map: LinkedHashMap<String, String>
    ) = service.patch(requestUuid, json.modelUuid, toLegacyBody(json), map)

    /**
     * The DELETE route takes no query map, so map is not sent, and the reply has no body.
     */
    override fun deleteCall(
        requestUuid: String,
        json: FailureJson,
        map: LinkedHashMap<String, String>
    ) = service.delete(requestUuid, json.modelUuid)

    /**
     * Unlike the call hooks, this runs synchronously on the calling thread and leaves each null
     * optional argument out of the body. For example, stateAction "a" with pauseReasonId "7" posts
     * {"failure_pause_reason_id":"7"} to failures/{modelUuid}/state/a.
     */
    fun updateState(
        requestUuid: String,
        json: FailureJson,
        stateAction: String,
        pauseReasonId: String?,
        state: String?,
        description: String?,
        map: LinkedHashMap<String, String> = linkedMapOf()
    ): Http.Response<FailureJson> {
        // execute() blocks and throws an IOException when the exchange fails, but HTTP error codes
        // do not throw.
        val response =
            service
                .updateState(
                    requestUuid = requestUuid,
                    failureId = json.modelUuid,
                    stateAction = stateAction,
                    additionalParameters = linkedMapOf<String, Any>().apply {
                        pauseReasonId?.let { put("failure_pause_reason_id", it) }
                        state?.let { put("state", it) }
                        description?.let { put("description", it) }
                    },
                    parameters = map
                ).execute()

        // For a non-2xx reply Retrofit gives a null body, so the result keeps the status code with
        // null data.
        return Http.Response(response.code(), response.body()?.get())
    }

    // Flat request body in the format expected by the legacy failures API
    private fun toLegacyBody(json: FailureJson): LinkedHashMap<String, Any> = buildMap {
        // uuid and state are always put, first and in this order, and each later key appears only
        // when its source is non-null.
        put("uuid", json.modelUuid)
        put("state", json.state)
        json.description?.let { put("description", it) }
        json.observations?.let { put("observations", it) }
        // Priority is sent as text, so 3 becomes "3".
        json.priorityValue?.let { put("priority", it.toString()) }
        json.problem?.let { put("problem_id", it.remoteId) }
        json.location?.let { put("local_id", it.remoteId) }
        // Only the element returned by head() is sent, and when it yields null neither element key
        // is written.
        json.failureElementList.head()?.let { element ->
            put("element_id", element.elementId)
            put("element_state", element.state)
        }
    }.let { LinkedHashMap(it) as LinkedHashMap<String, Any> }

    /**
     * Each route sends requestUuid as the postuuid header.
     */
    private interface FailureApi {
        @GET("failures")
        fun getList(
            @Header("postuuid")
            requestUuid: String,
            @QueryMap
            parameters: LinkedHashMap<String, String> = linkedMapOf()
        ): Call<JSONAPIDocument<List<FailureJson>>>

        @GET("failures/summary")
        fun getFailureCounters(
            @Header("postuuid")
            requestUuid: String,
            @QueryMap
            parameters: LinkedHashMap<String, String> = linkedMapOf()
        ): Call<JSONAPIDocument<FailureCounterListJson>>

        @GET("failures/{id}")
        fun get(
            @Header("postuuid")
            requestUuid: String,
            @Path("id")
            failureId: String,
            @QueryMap
            parameters: LinkedHashMap<String, String> = linkedMapOf()
        ): Call<JSONAPIDocument<FailureJson>>

        @POST("failures")
        fun post(
            @Header("postuuid")
            requestUuid: String,
            @Body
            body: LinkedHashMap<String, Any>,
            @QueryMap
            parameters: LinkedHashMap<String, String> = linkedMapOf()
        ): Call<JSONAPIDocument<FailureJson>>

        /**
         * The failure id and the action are both path segments, and the body holds only the
         * optional fields that updateState collects.
         */
        @POST("failures/{id}/state/{action}")
        fun updateState(
            @Header("postuuid")
            requestUuid: String,
            @Path("id")
            failureId: String,
            @Path("action")
            stateAction: String,
            @Body
            additionalParameters: LinkedHashMap<String, Any>,
            @QueryMap
            parameters: LinkedHashMap<String, String> = linkedMapOf()
        ): Call<JSONAPIDocument<FailureJson>>

        @PATCH("failures/{id}")
        fun patch(
            @Header("postuuid")
            requestUuid: String,
            @Path("id")
            failureId: String,
            @Body
            body: LinkedHashMap<String, Any>,
            @QueryMap
            parameters: LinkedHashMap<String, String> = linkedMapOf()
        ): Call<JSONAPIDocument<FailureJson>>

        @DELETE("failures/{id}")
        fun delete(
            @Header("postuuid")
            requestUuid: String,
            @Path("id")
            failureId: String
        ): Call<Void>
    }
}
