/*
 * Requests the building list from locations/buildings as a JSON:API document. It uses
 * BaseEndpoint's apiService to create its proxy and forwards the request uuid header and extra
 * query parameters.
 */
package com.jallelio.v3.repository.core.app.remote.endpoint.location

import com.github.jasminb.jsonapi.JSONAPIDocument
import com.jallelio.v3.repository.core.app.remote.endpoint.BaseEndpoint
import com.jallelio.v3.repository.core.app.remote.model.location.BuildingJson
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.QueryMap

class BuildingEndpoint : BaseEndpoint<BuildingJson>() {

    private interface BuildingApi {
        /**
         * Only this list request is declared, and it takes no path parameters.
         */
        @GET("locations/buildings")
        fun getList(
            @Header("postuuid") requestUuid: String,
            @QueryMap params: LinkedHashMap<String, String> = LinkedHashMap()
        ): Call<JSONAPIDocument<List<BuildingJson>>>
    }

    private fun getService(): BuildingApi = apiService.createService(BuildingApi::class.java)

    // region Endpoint
    fun getBuildingList(requestUuid: String, map: LinkedHashMap<String, String>): Call<JSONAPIDocument<List<BuildingJson>>> {
        // The entries become query parameters in the LinkedHashMap's insertion order, and an empty
        // map adds none.
        return getService().getList(requestUuid, map)
    }

    // endregion
}
