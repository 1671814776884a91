/*
 * Fetches the locations of one client, sorted by order, which defaults to "full_code". It uses the
 * search call when query has non-blank text and the plain listing otherwise. A 200 with a body is
 * posted as a GetClientLocationsEvent without being saved locally; other replies go to
 * somethingWentWrong.
 */
package com.jallelio.job.client

import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.ClientInterface
import com.jallelio.event.client.GetClientLocationsEvent
import com.jallelio.job.base.BaseJob
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.security.Security
import org.greenrobot.eventbus.EventBus

class GetClientLocationsJob<T : BaseFragment<*>>(
    fragment: T,
    var clientId: Int,
    var query: String?,
    var offset: Int? = 0,
    var limit: Int? = 100,
    var order: String = "full_code"
) :
        BaseJob<BaseFragment<*>>(compileParams(null, "GetClientLocationsJob_" + clientId, fragment.fragmentUuid, Security.uuid)) {

    init {
        this.fragment = fragment.className
    }

    override fun onRun() {
        super.onRun()

        val ci = NetworkService.createServiceNewApi(ClientInterface::class.java)

        startLoading()

        // offset and limit are not passed to either call. They are only carried on the posted
        // event, with defaults of 0 and 100.
        val locationList = if (query.isNullOrBlank()) {
            ci.getClientLocations(uuid, posttime, clientId, order)
        } else {
            ci.searchClientLocations(uuid, posttime, clientId, query, query, order)
        }

        val response = locationList.execute()
        if (response.isSuccessful && response.code() == 200) {
            val body = response.body()
            body?.let {
                EventBus.getDefault().post(GetClientLocationsEvent(false, it, true, offset, limit))
            } ?: run {
                somethingWentWrong(response)
            }
        } else {
            somethingWentWrong(response)
        }
    }
}
