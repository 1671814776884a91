/*
 * Binds BaseEndpoint to ElementJson and declares Retrofit requests on the elements resource. The
 * service getter calls apiService.createService on each read. Both requests send the request uuid
 * in the postuuid header and turn the map into query parameters.
 */
package com.jallelio.v3.repository.core.app.remote.endpoint.equipment

import com.github.jasminb.jsonapi.JSONAPIDocument
import com.jallelio.v3.repository.core.app.remote.endpoint.BaseEndpoint
import com.jallelio.v3.repository.core.app.remote.model.category.ElementJson
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.QueryMap

class EquipmentEndpoint : BaseEndpoint<ElementJson>() {
    private val service get(): EquipmentApi = apiService.createService(EquipmentApi::class.java)

    private interface EquipmentApi {
        // An id of "12" requests elements/12.
        @GET("elements/{id}")
        fun get(@Header("postuuid") requestUuid: String,
                @Path("id") id: String,
                @QueryMap map: LinkedHashMap<String, String> = linkedMapOf())
                : Call<JSONAPIDocument<ElementJson>>

        @GET("elements")
        fun getList(@Header("postuuid") requestUuid: String,
                    @QueryMap map: LinkedHashMap<String, String> = linkedMapOf())
                : Call<JSONAPIDocument<List<ElementJson>>>
    }

}
