/*
 * Fetches one operator by id, posts a GetOperatorEvent on the default EventBus, and stores the
 * operator locally. A 200 with a body posts the operator. A 200 without a body, or a 404, posts an
 * error event. Any other response goes to somethingWentWrong with false, and no event is posted
 * here.
 */
package com.jallelio.job.operator

import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.OperatorInterface
import com.jallelio.event.operator.GetOperatorEvent
import com.jallelio.job.base.BaseJob
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.security.Security
import org.greenrobot.eventbus.EventBus

/**
 * The job id carries the operator id: operatorId 7 gives "GetOperatorJob_7".
 */
class GetOperatorJob<T : BaseFragment<*>>(fragment: T, var operatorId: Int)
    : BaseJob<BaseFragment<*>>(compileParams(null, "GetOperatorJob_$operatorId",
        *arrayOf(fragment.fragmentUuid, Security.uuid))) {

    init {
        this.fragment = fragment.className
    }

    override fun onRun() {
        super.onRun()

        val oi = NetworkService.createServiceNewApi(OperatorInterface::class.java)
        startLoading()
        val response = oi.getOperator(uuid, posttime, operatorId).execute()
        if (response.isSuccessful && response.code() == 200) {
            val operator = response.body()
            if (operator != null) {
                // The event is posted before the save, so subscribers can receive the operator
                // before it is stored.
                EventBus.getDefault().post(GetOperatorEvent(false, operator, true))
                operator.saveIfNotSaved(jobEntityId, jobOperatorId)
            } else {
                EventBus.getDefault().post(GetOperatorEvent(true, "error", true))
            }
        }
        else if (response.code() == 404) {
            EventBus.getDefault().post(GetOperatorEvent(true, "error", true))
        } else {
            somethingWentWrong(response, false)
        }
    }
}
