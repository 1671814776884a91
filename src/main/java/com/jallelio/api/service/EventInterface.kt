/*
 * Declares the Retrofit endpoints for events: paged lists of active, completed and scheduled
 * events, text searches over those same lists, a single-event lookup and a state change. Each
 * method only builds a Call, and nothing is sent until the caller executes or enqueues it. Every
 * request carries the postuuid, posttime and no-cache headers. Every URL splices in the
 * companion's commonExpanded, so each Event comes back with the same embedded records however it
 * was fetched.
 */
package com.jallelio.api.service

import com.jallelio.database.model.Event
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface EventInterface {

    @GET("events/android/active?expanded=${commonExpanded}&order_desc=${commonOrdered}")
    @Headers("Cache-Control: no-cache")
    fun getActiveEvents(
        @Header("postuuid") postUuid: String,
        @Header("posttime") postTime: String,
        @Query("s_planned") showOnlyPlanned: String?,
        @Query("sa_work-root_locals_arr") buildingId: String?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
        @Query("date_min_last_status_change_date") dateMinLastStatusChangeDate: String? = null,
        @Query("date_max_last_status_change_date") dateMaxLastStatusChangeDate: String? = null
    ): Call<List<Event>>

    /**
     * Takes the same parameters as getActiveEvents but reads the completed list. The date bounds
     * again filter on last_status_change_date, so the window applies to when each event's state
     * last changed.
     */
    @GET("events/android/completed?expanded=${commonExpanded}&order_desc=${commonOrdered}")
    @Headers("Cache-Control: no-cache")
    fun getCompletedEvents(
        @Header("postuuid") postUuid: String,
        @Header("posttime") postTime: String,
        @Query("s_planned") showOnlyPlanned: String?,
        @Query("sa_work-root_locals_arr") buildingId: String?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
        @Query("date_min_last_status_change_date") dateMinLastStatusChangeDate: String? = null,
        @Query("date_max_last_status_change_date") dateMaxLastStatusChangeDate: String? = null
    ): Call<List<Event>>

    /**
     * Unlike the active and completed lists, this sends scheduledOrder as order rather than
     * order_desc. Its date bounds filter on start_date, so callers paging by date must pass start
     * dates here.
     */
    @GET("events/android/scheduled?expanded=${commonExpanded}&order=${scheduledOrder}")
    @Headers("Cache-Control: no-cache")
    fun getScheduledEvents(
        @Header("postuuid") postUuid: String,
        @Header("posttime") postTime: String,
        @Query("s_planned") showOnlyPlanned: String?,
        @Query("sa_work-root_locals_arr") buildingId: String?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
        @Query("date_min_start_date") dateMinStartDate: String? = null,
        @Query("date_max_start_date") dateMaxStartDate: String? = null
    ): Call<List<Event>>

    /**
     * Uses the same expansion as the lists, so a reloaded Event has the same nested records as one
     * taken from a page.
     */
    @GET("events/{event_id}?expanded=${commonExpanded}")
    @Headers("Cache-Control: no-cache")
    fun getEvent(
        @Header("postuuid") postUuid: String,
        @Header("posttime") postTime: String,
        @Path("event_id") eventId: Int
    ): Call<Event>

    /**
     * The action is URL-encoded into a single path segment, and Retrofit requires both it and
     * eventId to be non-null. The configured converter serializes the body map, and the response
     * is the updated Event with the common expansion.
     */
    @Headers("Cache-Control: no-cache")
    @POST("events/{event_id}/state/{action}?expanded=${commonExpanded}")
    fun changeEventState(
        @Header("postuuid") postUuid: String,
        @Header("posttime") postTime: String,
        @Path("event_id") eventId: Int,
        @Path("action") action: String,
        @Body body: Map<String, String?>
    ): Call<Event>

    /**
     * Each *_like argument filters the field named by its query key. The s_scheduleWork and s_work
     * keys target the scheduled-work side of an event, and the s_failure keys target the failure
     * side. Null terms are left out of the query. Paging, planned, building and date arguments
     * behave as in getActiveEvents.
     */
    @GET("events/android/active?expanded=${commonExpanded}&order_desc=${commonOrdered}")
    @Headers("Cache-Control: no-cache")
    fun searchActiveEvents(
        @Header("postuuid") postUuid: String,
        @Header("posttime") postTime: String,
        @Query("s_work-client-name_like") client_name_term: String?,
        @Query("s_scheduleWork-locals_name_arr_like") locals_name_term: String?,
        @Query("s_schedule_work_id_like") schedule_work_id_term: String?,
        @Query("s_work_id_like") work_id_like: String?,
        @Query("s_work-name_like") work_name_term: String?,
        @Query("s_scheduleWork-failure_id_like") work_failure_id_term: String?,
        @Query("s_scheduleWork-observation_like") observation_term: String?,
        @Query("s_scheduleWork-work-supplier-name_like") s_supplier_name_like: String?,
        @Query("s_scheduleWork-work-supplier-code_like") s_supplier_code_like: String?,
        // supplier a reportar
        @Query("s_failure-supplier-name_like") s_failure_supplier_name_like: String?,
        @Query("s_failure-supplier-code_like") s_failure_supplier_code_like: String?,
        @Query("s_failure-failure_id_like") s_failure_id_like: String?,
        @Query("s_failure-problem_name_like") s_problem_name_like: String?,
        @Query("s_failure-description_like") s_description_name_like: String?,
        @Query("s_failure-local_name_like") s_local_name_like: String?,
        @Query("s_failure-client_name_like") s_client_name_like: String?,
        @Query("s_planned") showOnlyPlanned: String?,
        @Query("sa_work-root_locals_arr") buildingId: String?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
        @Query("date_min_last_status_change_date") dateMinLastStatusChangeDate: String? = null,
        @Query("date_max_last_status_change_date") dateMaxLastStatusChangeDate: String? = null
    ): Call<List<Event>>

    /**
     * This is the completed-list counterpart of searchActiveEvents, with identical filter keys.
     * Each search method declares its own filters, so a new filter must be added to all three.
     */
    @GET("events/android/completed?expanded=${commonExpanded}&order_desc=${commonOrdered}")
    @Headers("Cache-Control: no-cache")
    fun  searchCompletedEvents(
        @Header("postuuid") postUuid: String,
        @Header("posttime") postTime: String,
        @Query("s_work-client-name_like") client_name_term: String?,
        @Query("s_scheduleWork-locals_name_arr_like") locals_name_term: String?,
        @Query("s_schedule_work_id_like") schedule_work_id_term: String?,
        @Query("s_work_id_like") work_id_like: String?,
        @Query("s_work-name_like") work_name_term: String?,
        @Query("s_scheduleWork-failure_id_like") work_failure_id_term: String?,
        @Query("s_scheduleWork-observation_like") observation_term: String?,
        @Query("s_scheduleWork-work-supplier-name_like") s_supplier_name_like: String?,
        @Query("s_scheduleWork-work-supplier-code_like") s_supplier_code_like: String?,
        // supplier a reportar
        @Query("s_failure-supplier-name_like") s_failure_supplier_name_like: String?,
        @Query("s_failure-supplier-code_like") s_failure_supplier_code_like: String?,
        @Query("s_failure-failure_id_like") s_failure_id_like: String?,
        @Query("s_failure-problem_name_like") s_problem_name_like: String?,
        @Query("s_failure-description_like") s_description_name_like: String?,
        @Query("s_failure-local_name_like") s_local_name_like: String?,
        @Query("s_failure-client_name_like") s_client_name_like: String?,
        @Query("s_planned") showOnlyPlanned: String?,
        @Query("sa_work-root_locals_arr") buildingId: String?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
        @Query("date_min_last_status_change_date") dateMinLastStatusChangeDate: String? = null,
        @Query("date_max_last_status_change_date") dateMaxLastStatusChangeDate: String? = null
    ): Call<List<Event>>

    /**
     * Applies the same text filters, but sorts by scheduledOrder and windows dates on start_date,
     * as getScheduledEvents does.
     */
    @GET("events/android/scheduled?expanded=${commonExpanded}&order=${scheduledOrder}")
    @Headers("Cache-Control: no-cache")
    fun searchScheduledEvents(
        @Header("postuuid") postUuid: String,
        @Header("posttime") postTime: String,
        @Query("s_work-client-name_like") client_name_term: String?,
        @Query("s_scheduleWork-locals_name_arr_like") locals_name_term: String?,
        @Query("s_schedule_work_id_like") schedule_work_id_term: String?,
        @Query("s_work_id_like") work_id_like: String?,
        @Query("s_work-name_like") work_name_term: String?,
        @Query("s_scheduleWork-failure_id_like") work_failure_id_term: String?,
        @Query("s_scheduleWork-observation_like") observation_term: String?,
        @Query("s_scheduleWork-work-supplier-name_like") s_supplier_name_like: String?,
        @Query("s_scheduleWork-work-supplier-code_like") s_supplier_code_like: String?,
        // supplier a reportar
        @Query("s_failure-supplier-name_like") s_failure_supplier_name_like: String?,
        @Query("s_failure-supplier-code_like") s_failure_supplier_code_like: String?,
        @Query("s_failure-failure_id_like") s_failure_id_like: String?,
        @Query("s_failure-problem_name_like") s_problem_name_like: String?,
        @Query("s_failure-description_like") s_description_name_like: String?,
        @Query("s_failure-local_name_like") s_local_name_like: String?,
        @Query("s_failure-client_name_like") s_client_name_like: String?,
        @Query("s_planned") showOnlyPlanned: String?,
        @Query("sa_work-root_locals_arr") buildingId: String?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
        @Query("date_min_start_date") dateMinStartDate: String? = null,
        @Query("date_max_start_date") dateMaxStartDate: String? = null
    ): Call<List<Event>>


    /**
     * These constants are compile-time, which is what lets the annotations above embed them in
     * their URL strings. Editing one changes the query of every method that uses it.
     */
    companion object {
        // A comma-separated list of relation paths for the server to embed. Dotted entries such as
        // scheduleWork.work.supplier reach nested records, and both scheduleWork and failure paths
        // are listed.
        const val commonExpanded = "scheduleWork.work,scheduleWork.work.supplier,scheduleWork.work.workMaintenanceProcedures.maintenanceProcedure,scheduleWork.events.operator.profilePicture,scheduleWork.requests,scheduleWork.work.workType,scheduleWork.auditStats,failure.client,failure.local.selfElement,failure.failureElements.element.element.categories,failure.requests,failure.events.operator,failure.supplier"
        // Sort keys sent as order_desc: last_status_change_date first, then event_id for events
        // whose dates are equal.
        const val commonOrdered = "last_status_change_date,event_id"
        // Sort keys sent as order on the scheduled list: start_date first, then event_id for equal
        // start dates.
        const val scheduledOrder = "start_date,event_id"
    }
}
