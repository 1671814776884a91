/*
 * Declares Retrofit requests for the entities resource, reached through a service getter that
 * calls apiService.createService on each read. get fetches one entity and getList fetches the
 * collection. Both send the request uuid in the postuuid header and parse the reply as a JSON:API
 * document.
 */
package com.jallelio.v3.repository.core.app.remote.endpoint.entity

import com.github.jasminb.jsonapi.JSONAPIDocument
import com.jallelio.v3.repository.core.app.remote.endpoint.BaseEndpoint
import com.jallelio.v3.repository.core.app.remote.model.entity.EntityJson
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.QueryMap

class EntityEndpoint : BaseEndpoint<EntityJson>() {
    private val service get(): EntityApi = apiService.createService(EntityApi::class.java)
    private interface EntityApi {
        // The map becomes query parameters in its insertion order, and an empty map adds none.
        @GET("entities/{id}")
        fun get(@Header("postuuid") requestUuid: String,
                @Path("id") id: String,
                @QueryMap map: LinkedHashMap<String, String> = linkedMapOf())
                : Call<JSONAPIDocument<EntityJson>>

        @GET("entities")
        fun getList(@Header("postuuid") requestUuid: String,
                    @QueryMap map: LinkedHashMap<String, String> = linkedMapOf())
                : Call<JSONAPIDocument<List<EntityJson>>>

    }

}
