/*
 * Sends an operator's entered value and observation for one maintenance procedure of a schedule
 * work to the server, saves the returned record locally and reports the outcome on EventBus.
 * Success posts the response body with a false error flag; every other outcome goes through
 * somethingWentWrong and posts a true flag with "error".
 */
package com.jallelio.job.work

import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.WorkInterface
import com.jallelio.database.model.ScheduleWork
import com.jallelio.event.work.ExecuteSpecialWorkTaskEvent
import com.jallelio.job.base.BaseJob
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.security.Security
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

class ExecuteSpecialWorkTaskJob<T : BaseFragment<*>>(fragment: T, var scheduleWorkId: Int, var eventId:  Int, private var maintenanceProcedureId: Int, var value: String, var observation: String
) : BaseJob<BaseFragment<*>>(compileParams("ObligatoryWorkSequence", null, Security.uuid)) {

    init {
        // Only the fragment's class name is kept, not the fragment instance.
        this.fragment = fragment.className
    }

    override fun onRun() {
        super.onRun()
        val wi = NetworkService.createServiceNewApi(WorkInterface::class.java)

        this.startLoading()

        val data = HashMap<String, String>()
        data["quantity"] = value
        data["observation"] = observation

        // execute() blocks the job thread until the server answers; uuid and posttime come from
        // BaseJob.
        val response = wi.executeScheduleWorkTask(uuid, posttime, scheduleWorkId, maintenanceProcedureId, data).execute()

        // Both checks are needed, since isSuccessful also accepts other 2xx codes, so a 201 falls
        // to the error path.
        if (response.isSuccessful&& response.code() == 200) {
            response.body()?.apply {
                this.saveIfNotSaved(jobEntityId, jobOperatorId)
                EventBus.getDefault().post(ExecuteSpecialWorkTaskEvent(false, this))
                // Returning here skips the error path, so a 200 with a null body is still reported
                // as an error.
                return
            }
        }
        somethingWentWrong(response)
        EventBus.getDefault().post(ExecuteSpecialWorkTaskEvent(true, "error"))
    }
}
