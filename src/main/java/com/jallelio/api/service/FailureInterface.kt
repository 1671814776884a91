/*
 * Declares the Retrofit endpoints for failures: filtered, paged open and closed lists,
 * single-failure lookups, an unfiltered bulk list, state changes and a multipart report. Every
 * call carries the postuuid and posttime headers. All methods except getFailureWithEvents request
 * the companion's commonExpanded relations, so their Failure objects come back with the same
 * embedded records.
 */
package com.jallelio.api.service

import com.jallelio.database.model.Failure
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

interface FailureInterface {

    /**
     * Null filter arguments are left out of the query. Both order and order_desc are exposed, so
     * the caller picks the sort keys and direction, and s_state_in narrows the result by state.
     */
    @GET("failures/open?expanded=${commonExpanded}")
    @Headers("Cache-Control: no-cache")
    fun getOpenFailures(
        @Header("postuuid") postUuid: String,
        @Header("posttime") postTime: String,
        @Query("element_id") element_id: Int?,
        @Query("s_failure_id_like") s_failure_id_like: String?,
        @Query("s_problem_name_like") s_problem_name_like: String?,
        @Query("s_description_like") s_description_name_like: String?,
        @Query("s_local_name_like") s_local_name_like: String?,
        @Query("s_client_name_like") s_client_name_like: String?,
        @Query("s_supplier-name_like") s_supplier_name_like: String?,
        @Query("s_supplier-code_like") s_supplier_code_like: String?,
        @Query("order") order: String?,
        @Query("order_desc") order_desc: String?,
        @Query("s_state_in") state: String?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): Call<List<Failure>>

    /**
     * Takes the same filters as getOpenFailures, against the closed list.
     */
    @GET("failures/closed?expanded=${commonExpanded}")
    @Headers("Cache-Control: no-cache")
    fun getClosedFailures(
        @Header("postuuid") postUuid: String,
        @Header("posttime") postTime: String,
        @Query("element_id") element_id: Int?,
        @Query("s_failure_id_like") s_failure_id_like: String?,
        @Query("s_problem_name_like") s_problem_name_like: String?,
        @Query("s_description_like") s_description_name_like: String?,
        @Query("s_local_name_like") s_local_name_like: String?,
        @Query("s_client_name_like") s_client_name_like: String?,
        @Query("s_supplier-name_like") s_supplier_name_like: String?,
        @Query("s_supplier-code_like") s_supplier_code_like: String?,
        @Query("order") order: String?,
        @Query("order_desc") order_desc: String?,
        @Query("s_state_in") state: String?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): Call<List<Failure>>

    @GET("failures/{id}?expanded=${commonExpanded}")
    @Headers("Cache-Control: no-cache")
    fun getFailure(
            @Header("postuuid") postUuid: String,
            @Header("posttime") postTime: String,
            @Path("id") failureId: Int
    ): Call<Failure>

    /**
     * Requests only events and their operators, a narrower expansion than commonExpanded, for
     * callers that need just the failure's event history.
     */
    @GET("failures/{id}?expanded=events,events.operator")
    @Headers("Cache-Control: no-cache")
    fun getFailureWithEvents(
            @Header("postuuid") postUuid: String,
            @Header("posttime") postTime: String,
            @Path("id") failureId: Int
    ): Call<Failure>

    /**
     * With the defaults this fetches failures/open with a limit of 2000 and no filters or offset,
     * so at most 2000 failures arrive in one response. Passing "closed" reuses the closed-list
     * path.
     */
    @GET("failures/{state}?expanded=${commonExpanded}")
    @Headers("Cache-Control: no-cache")
    fun getFailuresTree(
            @Header("postuuid") postUuid: String,
            @Header("posttime") postTime: String,
            @Path("state") state: String = "open",
            @Query("limit") limit: Int? = 2000
    ): Call<List<Failure>>

    /**
     * Retrofit rejects null path values, so failureId and action must be set even though their
     * types are nullable. The map body lets each action send its own fields.
     */
    @Headers("Cache-Control: no-cache")
    @POST("failures/{id}/state/{action}?expanded=${commonExpanded}")
    fun changeFailureState(
            @Header("postuuid") postUuid: String,
            @Header("posttime") postTime: String,
            @Path("id") failureId: Int?,
            @Path("action") action: String?,
            @Body body: MutableMap<String, Any?>
            ): Call<Failure>

    /**
     * Each non-null Int argument is sent as its own part, and a null one is left out. Every map
     * entry becomes an extra part named by its key, and null keys or values are not allowed there.
     */
    @Multipart
    @POST("failures?expanded=${commonExpanded}")
    fun reportFailure(
            @Header("postuuid") postUuid: String,
            @Header("posttime") postTime: String,
            @Part("problem_id") problem_id: Int?,
            @Part("description") description: RequestBody,
            @Part("entity_id") entity_id: Int?,
            @Part("priority") priority: Int?,
            @Part("local_id") local_id: Int?,
            @Part("client_id") client_id: Int?,
            @Part("operator_id") operator_id: Int?,
            @Part("report_type") report_type: RequestBody,
            @Part("report_id") report_id: Int?,
            @Part("element_id")  element_id: Int?,
            @Part("element_state")  element_state: Int?,
            @PartMap mapFileAndName: MutableMap<String, RequestBody>
    ): Call<Failure>


    companion object {
        // Relations embedded in failure responses, including attached files.
        const val commonExpanded = "client,events,local.selfElement,failureElements.element.element.categories,requests,events.operator,supplier,files"
    }
}
