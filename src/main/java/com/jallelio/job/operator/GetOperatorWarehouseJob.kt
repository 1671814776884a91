/*
 * Looks up an operator's warehouse and stores its id in PreferenceService. Unlike the
 * fragment-bound jobs, it is tagged only with the security uuid and starts no loading. A failed
 * response or an empty body changes nothing.
 */
package com.jallelio.job.operator

import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.OperatorInterface
import com.jallelio.database.PreferenceService
import com.jallelio.job.base.BaseJob
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.extensions.isNotNullOrEmpty
import com.jallelio.v3.provider.security.Security

class GetOperatorWarehouseJob<T : BaseFragment<*>>(var operatorId: String?) : BaseJob<BaseFragment<*>>(compileParamsWithTags(Security.uuid)) {

    override fun onRun() {
        super.onRun()

        val oi = NetworkService.createServiceNewApi(OperatorInterface::class.java)
        // Nothing to fetch without a numeric operator id
        val id = operatorId?.toIntOrNull() ?: return
        val response = oi.getOperatorWarehouse(uuid, posttime, id).execute()
        if (response.isSuccessful && response.code() == 200) {
            val operator = response.body()
            if (operator != null) {
                operator.saveIfNotSaved(jobEntityId, jobOperatorId)
                (operator.warehouseId ?: operator.getWarehouse()?.warehouseId)?.toString()?.let {
                    if (it.isNotNullOrEmpty()) {
                        PreferenceService.warehouseId = it
                    }
                }
            }
        }
    }
}
