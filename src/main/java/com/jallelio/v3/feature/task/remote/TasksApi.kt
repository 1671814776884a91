/*
 * Declares the Retrofit calls used by the task endpoint. Two POSTs execute a task and return the
 * resulting element registry with its metering registries expanded. Two GETs list an element's
 * tasks for a failure, or its maintenance procedures. Every method takes a postuuid header and
 * returns an unexecuted Call wrapping a JSON:API document, which the caller executes and unwraps.
 */
package com.jallelio.v3.feature.task.remote

import com.github.jasminb.jsonapi.JSONAPIDocument
import com.jallelio.v3.feature.task.remote.model.ElementRegistryJson
import com.jallelio.v3.feature.task.remote.model.MaintenanceProcedureJson
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Suppressed because the expanded include lists in the paths exceed the line-length rule.
 */
@Suppress("ktlint:standard:max-line-length")
interface TasksApi {
    /**
     * elementRegistryId points at an existing registry, so this executes a task already tied to
     * one.
     */
    @POST("elements/{elementId}/execute/{elementRegistryId}?expanded=meteringRegistries")
    fun executeTask(
        @Header("postuuid") requestUuid: String,
        @Path("elementId") elementId: Long,
        @Path("elementRegistryId") elementRegistryId: Long,
        @Body bodyMap: Map<String, @JvmSuppressWildcards Any?>,
    ): Call<JSONAPIDocument<ElementRegistryJson>>

    @POST("elements/{elementId}/meterings/manual_task?expanded=meteringRegistries")
    fun executeManualTask(
        @Header("postuuid") requestUuid: String,
        @Path("elementId") elementId: Long,
        @Body bodyMap: Map<String, @JvmSuppressWildcards Any?>,
    ): Call<JSONAPIDocument<ElementRegistryJson>>

    /**
     * The expanded list brings related resources such as files, metering catalogs, stocks and
     * procedures into the same document. The ids are strings here but Long in the POSTs.
     */
    @GET("failures/{failure_id}/elements/{element_id}/tasks?expanded=maintenanceProcedures,meteringRegistries.files,meteringRegistries.categoryMetering.categoryMeteringCatalog,stocks.material,files,registryCategoryManualProcedures")
    fun getFailureTaskList(
        @Header("postuuid") requestUuid: String,
        @Path("failure_id") failureId: String,
        @Path("element_id") elementId: String,
        @Query("limit") limit: Int,
    ): Call<JSONAPIDocument<List<ElementRegistryJson>>>

    @GET("elements/{element_id}/maintenanceProcedures?expanded=categoryMetering.categoryMeteringCatalog")
    fun getManualFailureTaskList(
        @Header("postuuid") requestUuid: String,
        @Path("element_id") elementId: String,
        @Query("limit") limit: Int,
    ): Call<JSONAPIDocument<List<MaintenanceProcedureJson>>>
}
