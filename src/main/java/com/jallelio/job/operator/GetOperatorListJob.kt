/*
 * Loads one page of operators matching a search term, sorted by full_name. It saves the whole
 * list, then posts it on the EventBus with the page's offset and limit so the receiver can place
 * the page. A failed response and a 200 with no body both go to somethingWentWrong with false.
 */
package com.jallelio.job.operator

import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.OperatorInterface
import com.jallelio.database.model.base.BaseModel
import com.jallelio.event.operator.GetOperatorListEvent
import com.jallelio.job.base.BaseJob
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.security.Security
import org.greenrobot.eventbus.EventBus

/**
 * The job id includes search and offset but not limit: search "ann" with offset 20 gives
 * "GetOperatorListJob_ann_offset_20".
 */
class GetOperatorListJob<T : BaseFragment<*>>(fragment: T, var search: String?, var offset: Int?, var limit: Int?) : BaseJob<BaseFragment<*>>(
        compileParams(
                null, "GetOperatorListJob_${search}_offset_${offset}",
                *arrayOf(fragment.fragmentUuid, Security.uuid)
        )
) {
    /**
     * Assigned only inside onRun, so reading it before the job runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var order: String

    init {
        this.fragment = fragment.className
    }

    override fun onRun() {
        super.onRun()

        val oi = NetworkService.createServiceNewApi(OperatorInterface::class.java)
        startLoading()
        order = "full_name"

        // An empty term becomes null, so no filter is sent. Otherwise the same term is sent as
        // both the name and the email filter.
        if (search != null && search == "") {
            search = null
        }

        val response = oi.getOperators(uuid, posttime, searchName = search, searchEmail = search, order = order, limit = limit, offset = offset).execute()
        if (response.isSuccessful && response.code() == 200) {
            val list = response.body()
            if (list != null) {
                BaseModel.saveAll(list)
                EventBus.getDefault().post(GetOperatorListEvent(false, list, true, offset = offset, limit = limit))
            } else {
                somethingWentWrong(response, false)
            }
        } else {
            somethingWentWrong(response, false)
        }
    }
}
