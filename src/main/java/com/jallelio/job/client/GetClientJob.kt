/*
 * Fetches one client by id. On a 200 with a body, it posts a GetClientEvent with the client and
 * then saves it locally under the job's entity and operator ids. A 404 means the client is gone
 * from the server: the local copy is removed before an error event is posted. A 200 without a body
 * posts the same error event without touching the store, and other replies go to
 * somethingWentWrong.
 */
package com.jallelio.job.client

import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.ClientInterface
import com.jallelio.database.model.Client
import com.jallelio.database.model.Client_Table
import com.jallelio.event.client.GetClientEvent
import com.jallelio.job.base.BaseJob
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.security.Security
import com.raizlabs.android.dbflow.sql.language.Select
import org.greenrobot.eventbus.EventBus

class GetClientJob<T : BaseFragment<*>>(fragment: T, var clientId: Int) :
        BaseJob<BaseFragment<*>>(compileParams(null, "GetClientJob_" + clientId, fragment.fragmentUuid, Security.uuid)) {

    init {
        this.fragment = fragment.className
    }

    override fun onRun() {
        super.onRun()

        val ci = NetworkService.createServiceNewApi(ClientInterface::class.java)

        startLoading()

        val response = ci.getClient(uuid, posttime, clientId).execute()
        if (response.isSuccessful && response.code() == 200) {
            val client = response.body()
            client?.let {
                EventBus.getDefault().post(GetClientEvent(false, it, true))
                it.saveIfNotSaved(jobEntityId, jobOperatorId)
            } ?: run {
                EventBus.getDefault().post(GetClientEvent(true, "error", true))
            }
        } else if (response.code() == 404) {
            // The local row is removed before the error is posted, so subscribers handling the
            // event no longer find the client in the store.
            deleteClient()
            EventBus.getDefault().post(GetClientEvent(true, "error", true))
        } else {
            somethingWentWrong(response)
        }
    }

    private fun deleteClient() {
        val client = Select()
                .from(Client::class.java)
                .where(Client_Table.id.eq(clientId.toString()))
                .and(Client_Table.owner_operator_id.`is`(jobOperatorId))
                .and(Client_Table.owner_entity_id.`is`(jobEntityId)).querySingle()
        client?.let {
            it.delete()
        }

        stopLoading()
    }
}
