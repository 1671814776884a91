/*
 * Fetches one schedule work from the server by id, blocking until the reply, and stores it
 * locally.
 */
package com.jallelio.job.work

import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.WorkInterface
import com.jallelio.database.model.ScheduleWork
import com.jallelio.job.base.BaseJob
import com.jallelio.ui.fragment.base.BaseFragment

class GetScheduleWorkJob(val scheduleWorkId: String) :
    BaseJob<BaseFragment<*>>(compileParamsForSave()) {

    override fun onRun() {
        super.onRun()
        val wi = NetworkService.createServiceNewApi(WorkInterface::class.java)
        val response = wi.getScheduleWork(postUuid = uuid, postTime = posttime, scheduleWorkId = scheduleWorkId).execute()

        // Only a 200 with a body is saved; any other code is dropped silently, with no event
        // posted.
        when (response.code()) {
            200 -> response.body()?.apply {
                this.saveIfNotSaved(jobEntityId, jobOperatorId)
            }
        }
    }
}
