/*
 * Sends a new location's serialized fields to the location API from a background job and reports
 * the outcome on the EventBus. On a 200 reply with a body, it posts a CreateLocationEvent carrying
 * the returned model and then saves that model locally. A non-200 reply or an empty body goes to
 * somethingWentWrong.
 */
package com.jallelio.job.location

import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.LocationInterface
import com.jallelio.event.location.CreateLocationEvent
import com.jallelio.job.base.BaseJob
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.security.Security
import org.greenrobot.eventbus.EventBus

class CreateLocationJob<T : BaseFragment<*>>(fragment: T, private val localSerialized: HashMap<String, Any>) :
    BaseJob<BaseFragment<*>>(compileParams(null, "CreateLocationJob${fragment.fragmentUuid}", Security.getUuid())) {

    init {
        this.fragment = fragment.className
    }

    override fun onRun() {
        super.onRun()
        val li = NetworkService.createServiceNewApi(LocationInterface::class.java)
        startLoading()

        // execute() blocks until the reply arrives, so the checks below run only after the request
        // has finished.
        val response = li.createLocation(uuid, posttime, localSerialized).execute()

        // isSuccessful accepts any 2xx code, but the extra check narrows it to exactly 200, so a
        // 201 reply goes to somethingWentWrong.
        if (response.isSuccessful && response.code() == 200) {
            response.body()?.also {
                // The event is posted before saveIfNotSaved runs, so subscribers can receive the
                // model before it is stored.
                EventBus.getDefault().post(CreateLocationEvent(false, it, true))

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
