/*
 * Sends a new message when the job runs and saves the message the server returns. The job id
 * includes failureId, and the fragment is kept by its class name. Loading is started before the
 * request.
 */
package com.jallelio.job.message

import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.MessageInterface
import com.jallelio.job.base.BaseJob
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.security.Security

class NewMessageJob<T : BaseFragment<*>>(fragment: T, var failureId: Int?, var message: String) : BaseJob<BaseFragment<*>>(
        compileParams(
                null, "NewMessageJob_$failureId",
                *arrayOf(fragment.fragmentUuid, Security.uuid))
) {

    init {
        this.fragment = fragment.className
    }

    override fun onRun() {
        super.onRun()

        val mi = NetworkService.createServiceNewApi(MessageInterface::class.java)
        startLoading()
        // execute() makes a blocking call on the job's own thread, so onRun returns only after the
        // response arrives.
        val response = mi.newMessage(uuid, posttime, failureId = failureId, message = message).execute()
        // Only an exact 200 saves the returned message; other responses are reported as errors.
        if (response.isSuccessful && response.code() == 200) {
            val message = response.body()
            // A 200 with an empty body saves nothing, but loading is still stopped.
            message?.saveIfNotSaved(jobEntityId, jobOperatorId)
            stopLoading()
        } else {
            somethingWentWrong(response)
        }
    }
}
