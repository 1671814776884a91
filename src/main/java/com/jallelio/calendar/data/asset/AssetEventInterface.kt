/*
 * Declares Retrofit endpoints that read one element's events from the server in three groups:
 * scheduled, active and completed. Each group has a plain listing and a search variant. All six
 * share commonExpanded, so every returned Event carries the same nested schedule work and failure
 * data. Scheduled events sort ascending by start_date and filter by a start-date range. Active and
 * completed events sort descending by last_status_change_date and filter on that date. Null query
 * arguments are left out of the URL, so unused terms, bounds or paging values add nothing.
 */
package com.jallelio.calendar.data.asset

import com.jallelio.database.model.Event
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface AssetEventInterface {

    companion object {
        /**
         * Ascending order for scheduled lists. event_id as the second key fixes the order when
         * start dates tie, which keeps offset pages from overlapping.
         */
        const val scheduledOrder = "start_date,event_id"
        /**
         * Sent as order_desc, so the most recently changed event comes first, with event_id
         * breaking ties.
         */
        const val commonOrdered = "last_status_change_date,event_id"
        /**
         * Built by joining constant literals with +, which stays a compile-time constant usable in
         * annotations. Each piece must keep its separating comma. It also expands the schedule
         * work's and the failure's events with their operators, so one event brings its sibling
         * events along.
         */
        const val commonExpanded = "scheduleWork.work.supplier,scheduleWork.work.workMaintenanceProcedures.maintenanceProcedure," +
                "scheduleWork.events.operator.profilePicture,scheduleWork.requests,scheduleWork.work.workType,scheduleWork.auditStats,failure.client,failure.local.selfElement," +
                "failure.failureElements.element.element.categories,failure.requests,failure.events.operator,failure.supplier"
    }

    /**
     * showOnlyPlanned goes out as the s_planned string, so the caller chooses its exact text. The
     * date bounds apply to start_date.
     */
    @Headers("Cache-Control: no-cache")
    @GET("elements/{id}/events/scheduled?expanded=$commonExpanded&order=$scheduledOrder")
    fun getScheduledEvents(
        @Header("postuuid") postUuid: String,
        @Header("posttime") postTime: String,
        @Path("id") elementId: String,
        @Query("s_planned") showOnlyPlanned: String?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
        @Query("date_min_start_date") dateMinStartDate: String?,
        @Query("date_max_start_date") dateMaxStartDate: String?
    ): Call<List<Event>>

    /**
     * Here the date bounds filter last_status_change_date, not start_date.
     */
    @Headers("Cache-Control: no-cache")
    @GET("elements/{id}/events/active?expanded=$commonExpanded&order_desc=$commonOrdered")
    fun getActiveEvents(
        @Header("postuuid") postUuid: String,
        @Header("posttime") postTime: String,
        @Path("id") elementId: String,
        @Query("s_planned") showOnlyPlanned: String?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
        @Query("date_min_last_status_change_date") dateMinLastStatusChangeDate: String?,
        @Query("date_max_last_status_change_date") dateMaxLastStatusChangeDate: String?
    ): Call<List<Event>>

    /**
     * Same shape as getActiveEvents; only the completed path segment differs.
     */
    @Headers("Cache-Control: no-cache")
    @GET("elements/{id}/events/completed?expanded=$commonExpanded&order_desc=$commonOrdered")
    fun getCompletedEvents(
        @Header("postuuid") postUuid: String,
        @Header("posttime") postTime: String,
        @Path("id") elementId: String,
        @Query("s_planned") showOnlyPlanned: String?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
        @Query("date_min_last_status_change_date") dateMinLastStatusChangeDate: String?,
        @Query("date_max_last_status_change_date") dateMaxLastStatusChangeDate: String?
    ): Call<List<Event>>

    /**
     * Each search term goes to its own s_*_like key, covering schedule work, work, supplier and
     * failure fields. A caller that wants one text to match several fields must pass it to each of
     * those parameters, and any it leaves null is omitted.
     */
    @Headers("Cache-Control: no-cache")
    @GET("elements/{id}/events/active?expanded=$commonExpanded&order_desc=$commonOrdered")
    fun searchActiveEvents(
        @Header("postuuid") postUuid: String,
        @Header("posttime") postTime: String,
        @Path("id") elementId: String,
        @Query("s_schedule_work_id_like") schedule_work_id_term: String?,
        @Query("s_work_id_like") work_id_like: String?,
        @Query("s_work-name_like") work_name_term: String?,
        @Query("s_scheduleWork-failure_id_like") work_failure_id_term: String?,
        @Query("s_scheduleWork-observation_like") observation_term: String?,
        @Query("s_scheduleWork-work-supplier-name_like") s_supplier_name_like: String?,
        @Query("s_scheduleWork-work-supplier-code_like") s_supplier_code_like: String?,
        @Query("s_failure-supplier-name_like") s_failure_supplier_name_like: String?,
        @Query("s_failure-supplier-code_like") s_failure_supplier_code_like: String?,
        @Query("s_failure-failure_id_like") s_failure_id_like: String?,
        @Query("s_failure-problem_name_like") s_problem_name_like: String?,
        @Query("s_failure-description_like") s_description_name_like: String?,
        @Query("s_planned") showOnlyPlanned: String?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
        @Query("date_min_last_status_change_date") dateMinLastStatusChangeDate: String?,
        @Query("date_max_last_status_change_date") dateMaxLastStatusChangeDate: String?
    ): Call<List<Event>>

    /**
     * Same parameters as searchActiveEvents, sent to the completed path.
     */
    @Headers("Cache-Control: no-cache")
    @GET("elements/{id}/events/completed?expanded=$commonExpanded&order_desc=$commonOrdered")
    fun searchCompletedEvents(
        @Header("postuuid") postUuid: String,
        @Header("posttime") postTime: String,
        @Path("id") elementId: String,
        @Query("s_schedule_work_id_like") schedule_work_id_term: String?,
        @Query("s_work_id_like") work_id_like: String?,
        @Query("s_work-name_like") work_name_term: String?,
        @Query("s_scheduleWork-failure_id_like") work_failure_id_term: String?,
        @Query("s_scheduleWork-observation_like") observation_term: String?,
        @Query("s_scheduleWork-work-supplier-name_like") s_supplier_name_like: String?,
        @Query("s_scheduleWork-work-supplier-code_like") s_supplier_code_like: String?,
        @Query("s_failure-supplier-name_like") s_failure_supplier_name_like: String?,
        @Query("s_failure-supplier-code_like") s_failure_supplier_code_like: String?,
        @Query("s_failure-failure_id_like") s_failure_id_like: String?,
        @Query("s_failure-problem_name_like") s_problem_name_like: String?,
        @Query("s_failure-description_like") s_description_name_like: String?,
        @Query("s_planned") showOnlyPlanned: String?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
        @Query("date_min_last_status_change_date") dateMinLastStatusChangeDate: String?,
        @Query("date_max_last_status_change_date") dateMaxLastStatusChangeDate: String?
    ): Call<List<Event>>

    /**
     * Mirrors the other searches, but like getScheduledEvents it bounds start_date and sorts
     * ascending by scheduledOrder.
     */
    @Headers("Cache-Control: no-cache")
    @GET("elements/{id}/events/scheduled?expanded=$commonExpanded&order=$scheduledOrder")
    fun searchScheduledEvents(
        @Header("postuuid") postUuid: String,
        @Header("posttime") postTime: String,
        @Path("id") elementId: String,
        @Query("s_schedule_work_id_like") schedule_work_id_term: String?,
        @Query("s_work_id_like") work_id_like: String?,
        @Query("s_work-name_like") work_name_term: String?,
        @Query("s_scheduleWork-failure_id_like") work_failure_id_term: String?,
        @Query("s_scheduleWork-observation_like") observation_term: String?,
        @Query("s_scheduleWork-work-supplier-name_like") s_supplier_name_like: String?,
        @Query("s_scheduleWork-work-supplier-code_like") s_supplier_code_like: String?,
        @Query("s_failure-supplier-name_like") s_failure_supplier_name_like: String?,
        @Query("s_failure-supplier-code_like") s_failure_supplier_code_like: String?,
        @Query("s_failure-failure_id_like") s_failure_id_like: String?,
        @Query("s_failure-problem_name_like") s_problem_name_like: String?,
        @Query("s_failure-description_like") s_description_name_like: String?,
        @Query("s_planned") showOnlyPlanned: String?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
        @Query("date_min_start_date") dateMinStartDate: String?,
        @Query("date_max_start_date") dateMaxStartDate: String?
    ): Call<List<Event>>

}
