/*
 * Declares Retrofit endpoints for requests: an open listing and a closed listing, create and edit.
 * Every path embeds commonExpanded through a string template, so all four return Request objects
 * with the same related data. The two listings differ only in their fixed s_state_in set:
 * PENDING,RUNNING versus COMPLETED,CANCELED.
 */
package com.jallelio.api.service

import com.jallelio.database.model.Request
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RequestInterface {

    companion object {

        /**
         * Must stay const, because annotation arguments need compile-time constants and this value
         * is spliced into every endpoint path.
         */
        const val commonExpanded = "relatedTo,operator,responsibles,requestMaterials,files"

    }


    /**
     * order is sent as order_desc, so the named field sorts descending. s_related_to_type and
     * s_related_to_id narrow the list to one related object, and null arguments are left out of
     * the URL.
     */
    @Headers("Cache-Control: no-cache")
    @GET("requests?expanded=$commonExpanded&s_state_in=PENDING,RUNNING")
    fun getOpenRequests(
        @Header("postuuid") postUuid: String,
        @Header("posttime") postTime: String,
        @Query("s_request_id_like") s_request_id_like: String?,
        @Query("s_description_like") s_description_like: String?,
        @Query("s_related_to_type") relatedToType: String?,
        @Query("s_related_to_id") relatedToId: String?,
        @Query("order_desc") order: String?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
    ): Call<List<Request>>

    /**
     * Identical to getOpenRequests except for the fixed state set in the path.
     */
    @Headers("Cache-Control: no-cache")
    @GET("requests?expanded=$commonExpanded&s_state_in=COMPLETED,CANCELED")
    fun getClosedRequests(
        @Header("postuuid") postUuid: String,
        @Header("posttime") postTime: String,
        @Query("s_request_id_like") s_request_id_like: String?,
        @Query("s_description_like") s_description_like: String?,
        @Query("s_related_to_type") relatedToType: String?,
        @Query("s_related_to_id") relatedToId: String?,
        @Query("order_desc") order: String?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
    ): Call<List<Request>>

    /**
     * The map type Any? allows null values. Whether such keys reach the server depends on how the
     * Retrofit converter treats nulls.
     */
    @Headers("Cache-Control: no-cache")
    @POST("requests?expanded=$commonExpanded")
    fun createRequest(
        @Header("postuuid") postUuid: String,
        @Header("posttime") postTime: String,
        @Body body: HashMap<String, Any?>
    ): Call<Request>

    /**
     * PATCH on one request id. The response is expanded the same way as the listings.
     */
    @Headers("Cache-Control: no-cache")
    @PATCH("requests/{id}?expanded=$commonExpanded")
    fun editRequest(
        @Header("postuuid") postUuid: String,
        @Header("posttime") postTime: String,
        @Path("id") requestId: Int,
        @Body body: HashMap<String, Any?>
    ): Call<Request>


}
