/*
 * Sends changed fields for one operator, posts an UpdateOperatorEvent with the returned operator
 * or with an error, then saves the returned operator. A 200 without a body and any other response
 * both produce the same error event. No response is passed to somethingWentWrong.
 */
package com.jallelio.job.operator

import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.OperatorInterface
import com.jallelio.database.model.Operator
import com.jallelio.event.operator.UpdateOperatorEvent
import com.jallelio.job.base.BaseJob
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.security.Security
import org.greenrobot.eventbus.EventBus

class UpdateOperatorJob<T : BaseFragment<*>>(fragment: T, var operatorId: Int, private var operatorSerialized: HashMap<String, Any>?)
    : BaseJob<BaseFragment<*>>(compileParams(null, "UpdateOperatorJob_$operatorId", *arrayOf(fragment.fragmentUuid, Security.uuid)))
{
    var operator: Operator? = null

    init {
        this.fragment = fragment.className
    }

    override fun onRun() {
        super.onRun()

        val oi = NetworkService.createServiceNewApi(OperatorInterface::class.java)
        startLoading()
        // The field map is sent exactly as given, including when it is null.
        val response = oi.editOperator(uuid, posttime, operatorId, operatorSerialized).execute()
        if (response.isSuccessful && response.code() == 200) {
            val operator = response.body()
            if (operator != null) {
                // The event is posted before the save, so subscribers can see the updated operator
                // before it is stored.
                EventBus.getDefault().post(UpdateOperatorEvent(false, operator, true))
                operator.saveIfNotSaved(jobEntityId, jobOperatorId)
            } else {
                EventBus.getDefault().post(UpdateOperatorEvent(true, "error", true))
            }
        } else {
            EventBus.getDefault().post(UpdateOperatorEvent(true, "error", true))
        }
    }
}
