/*
 * Reacts to each list of planned events it receives for a failure. It takes the first event,
 * queues a fetch of that event's scheduled work, and rebinds the start, approve-and-start, join
 * and resume buttons so their handlers use that event. Each rebind replaces the previous listener,
 * so the buttons act on the latest list. The approve, join and resume actions first go through the
 * fragment's visit rationale prompt and make their view model calls only in its callback.
 */
package com.jallelio.ui.fragment.failure.v3

import android.widget.LinearLayout

import com.jallelio.job.JobsService
import com.jallelio.job.work.GetScheduleWorkJob
import com.jallelio.v3.extensions.head
import com.jallelio.v3.repository.core.app.database.model.event.FailureEventModel
import com.jallelio.v3.repository.core.app.database.model.failure.FailureModel

import jallelio.activity.R

class PlannedEventsObserver(
    private val fragment: FailureDetailFragment,
    private val failure: FailureModel,
) : (List<FailureEventModel>) -> Unit {

    override fun invoke(events: List<FailureEventModel>) {
        // head gives the first event or null; with null, no job is queued and every handler
        // receives a null event.
        val event = events.head()
        event?.remoteScheduleWorkId?.let {
            JobsService.addJob(GetScheduleWorkJob(it))
        }
        fragment.view!!.findViewById<LinearLayout>(R.id.ll_failure_main_start_failure)?.setOnClickListener(
            StartFailureClickListener(
                fragment = fragment,
                event = event,
            )
        )
        // Inside the callback, approval is requested before start, and then the tapped view is
        // passed to throttling.
        fragment.view!!.findViewById<LinearLayout>(R.id.ll_failure_main_approve_and_start)?.setOnClickListener { view ->
            fragment.showVisitRationale(
                failure = failure,
                event = event,
                callback = {
                    fragment.viewModel.approve(failure)
                    fragment.viewModel.start(failure)
                    fragment.throttling(view)
                },
            )
        }
        fragment.view!!.findViewById<LinearLayout>(R.id.ll_failure_join_failure)?.setOnClickListener { view ->
            fragment.showVisitRationale(
                failure = failure,
                event = event,
                callback = {
                    fragment.viewModel.join(failure)
                    fragment.throttling(view)
                },
            )
        }
        fragment.view!!.findViewById<LinearLayout>(R.id.ll_failure_main_resume_failure)?.setOnClickListener {
            fragment.showVisitRationale(
                failure = failure,
                event = event,
                callback = {
                    fragment.viewModel.resume(failure)
                },
            )
        }
    }

}
