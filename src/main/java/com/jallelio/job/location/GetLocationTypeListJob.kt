/*
 * Loads a page of location types sorted by name, with an optional search filter. On a 200 reply
 * with a body it posts a GetLocationTypeListEvent and then starts saving the list without waiting
 * for the save. Any other reply, or an empty body, goes to somethingWentWrong.
 */
package com.jallelio.job.location

import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.LocationInterface
import com.jallelio.database.model.base.BaseModel
import com.jallelio.event.location.GetLocationTypeListEvent
import com.jallelio.job.base.BaseJob
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.security.Security
import org.greenrobot.eventbus.EventBus

class GetLocationTypeListJob<T: BaseFragment<*>> @JvmOverloads constructor(fragment: T,
                                                 var search: String? = null,
                                                 var offset: Int? = 0,
                                                 var limit: Int? = 100) :
        BaseJob<BaseFragment<*>>(compileParams(null, "GetLocationTypeListJobV2_${search}_offset_$offset", fragment.fragmentUuid, Security.getUuid())) {

    /**
     * The sort field sent with every request is fixed to "name".
     */
    val order = "name"

    init {
        this.fragment = fragment.className
    }

    override fun onRun() {
        super.onRun()
        val li = NetworkService.createServiceNewApi(LocationInterface::class.java)
        startLoading()

        // An empty search string is sent as null.
        if (search?.isEmpty() == true) {
            search = null
        }

        val response = li.getLocationTypes(uuid, posttime, search, order, offset, limit).execute()

        if (response.isSuccessful && response.code() == 200) {
            response.body()?.also {
                // The event is posted before saveAll, and saveAll gets no callback, so listeners
                // can run before the types are stored.
                EventBus.getDefault().post(GetLocationTypeListEvent(false, it, true, offset, limit))
                BaseModel.saveAll(it)
            } ?: run {
                somethingWentWrong(response)
            }
        } else {
            somethingWentWrong(response)
        }
    }
}
