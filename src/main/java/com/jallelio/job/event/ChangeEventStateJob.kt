/*
 * Sends a state change for one event to the server on the job thread and handles the response in
 * three ways. A 200 with a body saves the returned event for the job's entity and operator and
 * posts a ChangeEventStateEvent. A 404 closes the requesting screen if it is still the active one,
 * and any other response goes to somethingWentWrong. The requesting fragment is kept only as its
 * class name, so the job holds no reference to the fragment itself.
 */
package com.jallelio.job.event

import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.EventInterface
import com.jallelio.database.model.Event
import com.jallelio.event.event.ChangeEventStateEvent
import com.jallelio.job.base.BaseJob
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.security.Security
import com.jallelio.view.R
import org.greenrobot.eventbus.EventBus

class ChangeEventStateJob<T  : BaseFragment<*>>(
    fragment: T,
    private val eventId: Int,
    private val state: String,
    private val token: String? = null,
) : BaseJob<BaseFragment<*>>(compileParams("ObligatoryWorkSequence", null, Security.uuid)) {

    init {
        this.fragment = fragment.className
    }

    override fun onRun() {
        super.onRun()

        val ei = NetworkService.createServiceNewApi(EventInterface::class.java)
        startLoading()
        // The call runs synchronously with execute(), and the token is sent as the
        // gatekeeper_token map entry even when it is null.
        val eventCall = ei.changeEventState(
            this.uuid, this.posttime,
            this.eventId, this.state, mapOf("gatekeeper_token" to token)
        ).execute()

        // Only exactly 200 counts as success, so a 204 is isSuccessful but still falls through to
        // the last branch.
        if (eventCall.isSuccessful && eventCall.code() == 200) {
            eventCall.body()?.also { completedEvent ->
                completedEvent.saveIfNotSaved(jobEntityId, jobOperatorId)

                EventBus.getDefault().post(ChangeEventStateEvent(false, this.state, completedEvent))
                stopLoading()
            } ?: run {
                somethingWentWrong(eventCall)
            }
        } else if(eventCall.code() == 404) {
            stopLoading()
            //get the instance saved inside, what can be null, if there is a fragment attached
            // to this request, otherwise we can just ignore.
            val activeFragment = activeFragmentOnJobRun
            // Here fragment is the stored class name, so the screen is closed only when the active
            // fragment's simple class name matches the one that started the job.
            if (activeFragment != null && activeFragment.javaClass.simpleName == fragment) {
                activeFragment.runOnUiThread {
                    try {
                        activeFragment.toast(R.string.event_not_accessible)
                        activeFragment.setResult(1)
                        activeFragment.finish()
                    } catch (e: Exception) {
                        Log.e("ChangeEventStateJob", "Fragment was destroyed before the answer came.", e)
                    }
                }
            }
        } else {
            somethingWentWrong(eventCall)
        }
    }

}
