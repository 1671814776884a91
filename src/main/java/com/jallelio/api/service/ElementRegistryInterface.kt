/*
 * Declares the Retrofit calls for element registries: a search over elements parsed as
 * ElementRegistry, reading one element's registry list, and executing one registry entry. All
 * three send the postuuid and posttime headers and ask for no-cache responses.
 */
package com.jallelio.api.service

import com.jallelio.database.model.ElementRegistry
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ElementRegistryInterface {
    companion object {
        /**
         * A shorter list than ElementInterface's, without the housekeeper status and maintenance
         * policy relations.
         */
        const val commonExpanded = "local.selfElement,profilePicture,client,element_characteristics,categories.characteristics.characteristic_catalog,local.local_type"
    }
    @GET("elements?expanded=$commonExpanded&tasks=true")
    @Headers("Cache-Control: no-cache")
    fun searchElements(
        @Header("postuuid") postUuid: String?,
        @Header("posttime") postTime: String?,
        @Query("s_observation_like") observation_term: String?,
        @Query("order") order: String?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ) : Call<List<ElementRegistry>>

    @GET("elements/{id}/registry")
    @Headers("Cache-Control: no-cache")
    fun getElementRegistry(
        @Header("postuuid") postUuid: String?,
        @Header("posttime") postTime: String?,
        @Path("id") elementId: Int
    ): Call<List<ElementRegistry>>

    /**
     * Both path ids are nullable, but Retrofit refuses null path values, so both must be set. The
     * body map's values may be null.
     */
    @Headers("Cache-Control: no-cache")
    @POST("elements/{id}/execute/{element_registry_id}")
    fun executeElementRegistry(
        @Header("postuuid") postUuid: String?,
        @Header("posttime") postTime: String?,
        @Path("id") elementId: Int?,
        @Path("element_registry_id") elementRegistryId: Int?,
        @Body body: HashMap<String, Any?>
    ): Call<ElementRegistry>
}
