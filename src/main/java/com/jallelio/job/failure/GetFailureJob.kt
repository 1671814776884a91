/*
 * Fetches one failure by id and mirrors the answer locally, with job params built by
 * compileParamsWithTags rather than compileParams. A 200 with a body posts a GetFailureEvent and
 * saves the failure for the job's entity and operator. A null body posts an error event with the
 * connection message. A 404 deletes the local row and reports an error, and any other response
 * goes to somethingWentWrong.
 */
package com.jallelio.job.failure

import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.FailureInterface
import com.jallelio.database.model.Failure
import com.jallelio.database.model.Failure_Table
import com.jallelio.event.failure.GetFailureEvent
import com.jallelio.job.base.BaseJob
import com.jallelio.support.app.AppService
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.security.Security
import com.jallelio.view.R
import com.raizlabs.android.dbflow.sql.language.Select
import org.greenrobot.eventbus.EventBus

/**
 * A job class that is used to retrieve data for a specific Failure.
 *
 * @param fragment The fragment from which the data is being retrieved.
 * @param failureId The failure id to be retrieved.
 */
class GetFailureJob<T  : BaseFragment<*>>(fragment: T, var failureId: Int)
    : BaseJob<BaseFragment<*>>(compileParamsWithTags(Security.uuid)) {

    init {
        this.fragment = fragment.className
    }


    override fun onRun() {
        super.onRun()

        val app = AppService.getApp()
        val fi = NetworkService.createServiceNewApi(FailureInterface::class.java)


        val failureListCall = fi.getFailure(this.uuid, this.posttime, failureId).execute()

        if (failureListCall.isSuccessful && failureListCall.code() == 200) {
            val failure = failureListCall.body()
            if(failure != null) {
                EventBus.getDefault().post(GetFailureEvent(false, failure))
                failure.saveIfNotSaved(jobEntityId, jobOperatorId)
            } else {
                EventBus.getDefault().post(GetFailureEvent(true, app.getString(R.string.error_connection)))
            }

        } else if (failureListCall.code() == 404) {
            // The delete is scoped to the current operator and entity. Besides removing the local
            // row, a 404 posts a GetFailureEvent error carrying the error_404 string, so
            // subscribers are told as well.
            val failure = Select().from(Failure::class.java)
                .where(Failure_Table.failure_id.eq(failureId))
                .and(Failure_Table.owner_operator_id.withTable().`is`(jobOperatorId))
                .and(Failure_Table.owner_entity_id.withTable().`is`(jobEntityId))
                .querySingle()

            failure?.delete()

            stopLoading()
            EventBus.getDefault().post(GetFailureEvent(true, app.getString(R.string.error_404)))

        } else {
            // Any response other than 200 or 404, including a 204, is passed to somethingWentWrong
            // after loading stops.
            stopLoading()
            somethingWentWrong(failureListCall)
        }

    }
}
