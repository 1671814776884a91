/*
 * Maps EventJson operations onto Retrofit requests for the events resource and fills
 * BaseEndpoint's list, get, patch and delete hooks. The hooks only build Call objects and leave
 * running them to the caller. updateState runs its call at once and returns an Http.Response.
 * Every request sends the postuuid header. Each per-event request uses json.remoteId as the {id}
 * path segment.
 */
package com.jallelio.v3.repository.core.app.remote.endpoint.event

import com.github.jasminb.jsonapi.JSONAPIDocument
import com.jallelio.v3.feature.api.Http
import com.jallelio.v3.repository.core.app.remote.endpoint.BaseEndpoint
import com.jallelio.v3.repository.core.app.remote.model.event.EventJson
import java.io.IOException
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

class EventEndpoint : BaseEndpoint<EventJson>() {
    private val service get(): EventApi = apiService.createService(EventApi::class.java)

    /**
     * Builds the plain-map PATCH body: id, state and, when set, observation.
     */
    private fun toLegacyBody(json: EventJson): LinkedHashMap<String, Any?> {
        return linkedMapOf<String, Any?>(
            "id" to json.remoteId,
            "state" to json.state
        ).apply {
            // A null observation leaves the key out rather than writing a null value. No other
            // EventJson field reaches the PATCH body.
            json.observation?.let { put("observation", it) }
        }
    }

    override fun getListCall(requestUuid: String, map: LinkedHashMap<String, String>) =
        service.getList(requestUuid, map)

    override fun getCall(requestUuid: String, json: EventJson, map: LinkedHashMap<String, String>) =
        service.get(requestUuid, json.remoteId, map)

    /**
     * The body is the plain map from toLegacyBody, not a JSON:API document. The reply is still
     * parsed as a JSONAPIDocument.
     */
    override fun patchCall(requestUuid: String, json: EventJson, map: LinkedHashMap<String, String>) =
        service.patch(requestUuid, json.remoteId, toLegacyBody(json), map)

    /**
     * The map parameter is not passed on. The DELETE sends only the header and the id path
     * segment, and it expects no body back.
     */
    override fun deleteCall(requestUuid: String, json: EventJson, map: LinkedHashMap<String, String>) =
        service.delete(requestUuid, json.remoteId)

    /**
     * Executes synchronously on the calling thread, so network failures surface as IOException.
     * The result pairs the HTTP status code with the EventJson taken from body().get(). That value
     * is null when Retrofit gives no body, as for a non-2xx response.
     */
    @Throws(IOException::class)
    fun updateState(
        requestUuid: String,
        json: EventJson,
        stateAction: String,
        map: LinkedHashMap<String, String> = linkedMapOf(),
    ) = service.updateState(requestUuid, json.remoteId, stateAction, map).execute()
        .let { Http.Response(it.code(), it.body()?.get()) }

    private interface EventApi {
        @GET("events")
        fun getList(
            @Header("postuuid") requestUuid: String,
            @QueryMap map: LinkedHashMap<String, String> = linkedMapOf(),
        ): Call<JSONAPIDocument<List<EventJson>>>

        @GET("events/{id}")
        fun get(
            @Header("postuuid") requestUuid: String,
            @Path("id") id: String,
            @QueryMap map: LinkedHashMap<String, String> = linkedMapOf(),
        ): Call<JSONAPIDocument<EventJson>>

        @PATCH("events/{id}")
        fun patch(
            @Header("postuuid") requestUuid: String,
            @Path("id") id: String,
            @Body body: LinkedHashMap<String, Any?>,
            @QueryMap map: LinkedHashMap<String, String> = linkedMapOf(),
        ): Call<JSONAPIDocument<EventJson>>

        @DELETE("events/{id}")
        fun delete(
            @Header("postuuid") requestUuid: String,
            @Path("id") id: String,
        ): Call<Void>

        // The action is sent as a path segment; the request has no body.
        @POST("events/{id}/state/{action}")
        fun updateState(
            @Header("postuuid") requestUuid: String,
            @Path("id") eventId: String,
            @Path("action") action: String,
            @QueryMap map: LinkedHashMap<String, String> = linkedMapOf(),
        ): Call<JSONAPIDocument<EventJson>>
    }

}
