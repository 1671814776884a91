/*
 * Loads one page of clients, optionally filtered by search text and sorted by order, which
 * defaults to "name". A 200 with a body is saved locally in one saveAll call and then posted as a
 * GetClientListEvent with the same offset and limit. Anything else goes to somethingWentWrong.
 */
package com.jallelio.job.client

import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.ClientInterface
import com.jallelio.database.model.base.BaseModel
import com.jallelio.event.client.GetClientListEvent
import com.jallelio.job.base.BaseJob
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.security.Security
import org.greenrobot.eventbus.EventBus

class GetClientListJob<T : BaseFragment<*>>(fragment: T, var search: String?, var offset: Int?, var limit: Int?, var order: String = "name") :
    BaseJob<BaseFragment<*>>(compileParams(null, "GetClientListJob_" + search + "_offset_" + offset, fragment.fragmentUuid, Security.uuid)) {

    init {
        this.fragment = fragment.className
    }

    override fun onRun() {
        super.onRun()

        val ci = NetworkService.createServiceNewApi(ClientInterface::class.java)

        startLoading()

        // Blank search text, such as "  ", is sent as null rather than as spaces.
        if (search.isNullOrBlank()) {
            search = null
        }

        val response = ci.getClients(uuid, posttime, search, order, offset, limit).execute()
        if (response.isSuccessful && response.code() == 200) {
            val list = response.body()

            list?.let {
                BaseModel.saveAll(it)

                EventBus.getDefault().post(GetClientListEvent(false, it, true, offset, limit))
            } ?: run {
                somethingWentWrong(response)
            }

        } else {
            somethingWentWrong(response)
        }
    }
}
