/*
 * Fetches the maintenance policies of one category from the element API. On a 200 response with a
 * body, it posts them in a GetMaintenancePolicyListEvent and then saves them through
 * BaseModel.saveAll. Any other response goes to somethingWentWrong and ends the run, so nothing is
 * posted or saved.
 */
package com.jallelio.job.element

import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.ElementInterface
import com.jallelio.database.model.base.BaseModel
import com.jallelio.event.element.GetMaintenancePolicyListEvent
import com.jallelio.job.base.BaseJob
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.security.Security
import org.greenrobot.eventbus.EventBus

class GetMaintenancePolicyListJob<T : BaseFragment<*>>(fragment: T, var categoryId: String) : BaseJob<BaseFragment<*>>(compileParams("GetMaintenancePolicyListJob", null, Security.uuid)) {

    init {
        this.fragment = fragment.className
    }

    override fun onRun() {
        super.onRun()

        startLoading()

        val sim = NetworkService.createServiceNewApi(ElementInterface::class.java)
        val response = sim.getMaintenancePolicies(uuid, posttime, categoryId).execute()

        // isSuccessful alone accepts any 2xx code, so the extra code check also rejects responses
        // such as 204.
        if (!response.isSuccessful || response.code() != 200) {
            somethingWentWrong(response)

            return
        }

        val maintenancePolices = response.body()

        if (maintenancePolices == null) {
            somethingWentWrong(response)

            return
        }

        EventBus.getDefault().post(GetMaintenancePolicyListEvent(false, maintenancePolices))

        BaseModel.saveAll(maintenancePolices)
    }

}
