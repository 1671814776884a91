/*
 * Retrofit endpoints for material suggestions. One fetches suggested materials for a task as a
 * JSON:API document of MaterialJson, and the other posts a SuggestionLog to the logger path. Both
 * send the request uuid in the postuuid header.
 */
package com.jallelio.v3.feature.suggestion.remote

import com.github.jasminb.jsonapi.JSONAPIDocument
import com.jallelio.v3.feature.material.remote.MaterialJson

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface SuggestionApi {

    @GET("suggest/materials/task/{element_registry_id}")
    fun getSuggestedMaterialList(
        @Header("postuuid") requestUuid: String,
        @Path("element_registry_id") elementRegistryId: String,
        @Query("entity_id") entityId: Long,
        @Query("operator_id") operatorId: Long
    ): Call<JSONAPIDocument<List<MaterialJson>>>

    @POST("logger")
    fun insert(@Header("postuuid") requestUuid: String, @Body log: SuggestionLog): Call<Void>
}
