/*
 * Sends changed fields for an existing location to the location API and reports the result. On a
 * 200 reply with a body, it posts an UpdateLocationEvent with the returned model and saves it
 * locally. An empty body or a 404 posts an error event, and any other failure goes to
 * somethingWentWrong.
 */
package com.jallelio.job.location

import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.LocationInterface
import com.jallelio.event.location.UpdateLocationEvent
import com.jallelio.job.base.BaseJob
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.security.Security
import org.greenrobot.eventbus.EventBus

class UpdateLocationJob<T : BaseFragment<*>>(
    fragment: T,
    var localId: Int,
    private val localSerialized: HashMap<String, Any>
) : BaseJob<BaseFragment<*>>(
    compileParams(
        null,
        "UpdateLocationJob_$localId",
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

        val response = li.updateLocation(uuid, posttime, localId, localSerialized).execute()

        if (response.isSuccessful && response.code() == 200) {
            response.body()?.also {
                // The event goes out before saveIfNotSaved runs.
                EventBus.getDefault().post(UpdateLocationEvent(false, it, true))

                it.saveIfNotSaved()
            }
                ?: run {
                    // An empty body on a 200 reply is reported as an error event, not passed to
                    // somethingWentWrong as CreateLocationJob does.
                    EventBus.getDefault().post(UpdateLocationEvent(true, "error", true))
                }
        } else if (response.code() == 404) {
            // A 404 reply gets the same error event as an empty body.
            EventBus.getDefault().post(UpdateLocationEvent(true, "error", true))
        } else {
            somethingWentWrong(response)
        }
    }
}
