/*
 * Fetches a single building, folder or location by id, choosing the endpoint from the locationType
 * string. A 200 reply with a body is posted as a GetLocationEvent and then saved locally. Any
 * other reply, or an empty body, goes to somethingWentWrong.
 */
package com.jallelio.job.location

import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.LocationInterface
import com.jallelio.event.location.GetLocationEvent
import com.jallelio.job.base.BaseJob
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.security.Security
import org.greenrobot.eventbus.EventBus

class GetLocationJob<T : BaseFragment<*>>(fragment: T, private val locId: Int, private val locationType: String) :
    BaseJob<BaseFragment<*>>(
        compileParams(
            null,
            "GetLocationJob",
            fragment.fragmentUuid,
            Security.getUuid()
        )
    ) {

    init {
        this.fragment = fragment.className
    }

    override fun onRun() {
        super.onRun()
        val li = NetworkService.createServiceNewApi(LocationInterface::class.java)
        startLoading()


        // "buildings" calls getBuilding and "locations-folders" calls getFolder. Any other value,
        // including an empty string, falls through to getLocation.
        val response = when (locationType) {
            "buildings" -> {
                li.getBuilding(uuid, posttime, locId).execute()
            }
            "locations-folders" -> {
                li.getFolder(uuid, posttime, locId).execute()
            }
            else -> {
                li.getLocation(uuid, posttime, locId).execute()
            }
        }

        // The reply must be exactly 200, so other 2xx codes are treated as failures.
        if (response.isSuccessful && response.code() == 200) {
            response.body()?.also {
                // The event is posted before saveIfNotSaved, so listeners may get the model before
                // it is stored.
                EventBus.getDefault().post(GetLocationEvent(false, it, true))

                it.saveIfNotSaved()
            }
                ?: run {
                    somethingWentWrong(response)
                }
        } else {
            somethingWentWrong(response)
        }
    }
}
