/*
 * Declares endpoints for a scheduled work: reading one with its work and events expanded, and
 * executing one maintenance procedure of it. activeFields and commonExpanded are compile-time
 * constants spliced into the execute path, so the execute response is limited to those fields and
 * that expansion.
 */
package com.jallelio.api.service

import com.jallelio.database.model.ScheduleWork
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface WorkInterface {

    companion object {

        /**
         * A comma-separated field list built with + on string literals, which Kotlin still treats
         * as a constant. The pieces join through a comma at the end of one piece or the start of
         * the next, so an edit must keep exactly one comma between names.
         */
        const val activeFields =
            "schedule_work_id,work_id,work_name,client_id,entity_id,start_date,complete_date,state,type,completed_percentage," +
                    "observation,client_name,failure_id,running,last_status_change_operator,last_status_change_date,signature_status" +
                    ",locals_name_arr,locals_code_arr,active_date"
        /**
         * Expands each work's maintenance procedures in the execute response.
         */
        const val commonExpanded = "work.workMaintenanceProcedures.maintenanceProcedure"

    }


    /**
     * scheduleWorkId is a String here but an Int in executeScheduleWorkTask, and both fill the
     * same {schedule_work_id} segment.
     */
    @Headers("Cache-Control: no-cache")
    @GET("works/scheduled/{schedule_work_id}?expanded=work,events")
    fun getScheduleWork(
        @Header("postuuid") postUuid: String,
        @Header("posttime") postTime: String,
        @Path("schedule_work_id") scheduleWorkId: String
    ): Call<ScheduleWork>

    /**
     * Both ids fill path segments, and the body's string pairs are sent as given.
     */
    @Headers("Cache-Control: no-cache")
    @POST("works/scheduled/{schedule_work_id}/execute/{maintenance_procedure_id}?expanded=$commonExpanded&fields=$activeFields")
    fun executeScheduleWorkTask(
        @Header("postuuid") postUuid: String,
        @Header("posttime") postTime: String,
        @Path("schedule_work_id") scheduleWorkId: Int,
        @Path("maintenance_procedure_id") maintenanceProcedureId: Int,
        @Body body: HashMap<String, String>,
    ): Call<ScheduleWork>

}
