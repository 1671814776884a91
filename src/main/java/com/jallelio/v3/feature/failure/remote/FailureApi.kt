/*
 * Declares the Retrofit endpoints for failures: listing, summary counters, single lookup, the
 * priority and problem catalogues, creation and state changes. Every call sends the caller's
 * request id in the postuuid header. Each returns an unexecuted Call that wraps a JSON:API
 * document.
 */
package com.jallelio.v3.feature.failure.remote

import com.github.jasminb.jsonapi.JSONAPIDocument
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * These are string keys for failure fields. ELEMENT also names the element_id query parameter of
 * getList.
 */
const val STATE = "state"
const val PROBLEM = "problem_id"
const val PRIORITY = "priority"
const val LOCATION = "local_id"
const val ELEMENT = "element_id"
const val ELEMENT_STATE = "element_state"
const val DESCRIPTION = "description"
const val UUID = "uuid"

interface FailureApi {
    @GET("failures?expanded=problem,failure_priority,client,location,failureElements.element.category,events,reporter,completedBy,supplier")
    fun getList(
        @Header("postuuid") requestUuid: String,
        @Query("s_state_in") states: String?,
        @Query("sort") sort: String?,
        @Query(ELEMENT) elementId: Long?,
        @QueryMap searchMap: LinkedHashMap<String, String>,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Call<JSONAPIDocument<List<FailureJson>>>

    /**
     * The counters list in this response has the element type that toFailureCount takes.
     */
    @GET("failures/summary")
    fun getFailureCounters(@Header("postuuid") requestUuid: String): Call<JSONAPIDocument<FailureCounterListJson>>

    /**
     * This looks a failure up by id in the path, whereas updateState addresses a failure by uuid.
     */
    @GET("failures/{id}")
    fun get(
        @Header("postuuid") requestUuid: String,
        @Path("id") id: String
    ): Call<JSONAPIDocument<FailureJson>>

    /**
     * The catalogue endpoints page with offset and limit, whereas getList pages with page and
     * limit.
     */
    @GET("failures/priorities")
    fun getFailurePriorityList(
        @Header("postuuid") requestUuid: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): Call<JSONAPIDocument<List<FailurePriorityJson>>>

    @GET("problems?expanded=subproblems")
    fun getFailureProblemList(
        @Header("postuuid") requestUuid: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): Call<JSONAPIDocument<List<FailureProblemAreaJson>>>

    @POST("failures")
    fun insert(
        @Header("postuuid") requestUuid: String,
        @Body body: Map<String, Any>
    ): Call<JSONAPIDocument<FailureJson>>

    /**
     * The target failure is given by uuid and the action path segment, and body is sent as the
     * request payload.
     */
    @POST("failures/{uuid}/state/{action}")
    fun updateState(
        @Header("postuuid") requestUuid: String,
        @Path("uuid") uuid: String,
        @Path("action") action: String,
        @Body body: Map<String, Any>
    ): Call<JSONAPIDocument<FailureJson>>
}
