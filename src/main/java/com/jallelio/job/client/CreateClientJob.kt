/*
 * Sends a new client's serialized fields to the server. When it replies 200 with a body, the job
 * posts a CreateClientEvent carrying the returned client and then saves that client under the
 * job's entity and operator ids. A 200 without a body, or a 404, posts an error event; every other
 * reply goes to somethingWentWrong.
 */
package com.jallelio.job.client

import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.ClientInterface
import com.jallelio.event.client.CreateClientEvent
import com.jallelio.job.base.BaseJob
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.security.Security
import org.greenrobot.eventbus.EventBus

class CreateClientJob<T : BaseFragment<*>>(fragment: T, private var clientSerialized: HashMap<String, Any>) :
        BaseJob<BaseFragment<*>>(compileParams(null, "CreateClientJob_" + fragment.fragmentUuid, Security.uuid)) {

    init {
        this.fragment = fragment.className
    }

    override fun onRun() {
        super.onRun()

        val ci = NetworkService.createServiceNewApi(ClientInterface::class.java)

        startLoading()

        val response = ci.createClient(uuid, posttime, clientSerialized).execute()
        // Only code 200 counts as success: a 201 is successful to Retrofit but still lands in
        // somethingWentWrong.
        if (response.isSuccessful && response.code() == 200) {
            val client = response.body()
            client?.let {
                EventBus.getDefault().post(CreateClientEvent(false, it, true))
                it.saveIfNotSaved(jobEntityId, jobOperatorId)
            } ?: run {
                EventBus.getDefault().post(CreateClientEvent(true, "error", true))
            }
        } else if (response.code() == 404) {
            EventBus.getDefault().post(CreateClientEvent(true, "error", true))
        } else {
            somethingWentWrong(response)
        }
    }
}
