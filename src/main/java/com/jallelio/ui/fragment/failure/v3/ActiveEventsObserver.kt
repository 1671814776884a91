/*
 * Reacts to the list of active events for one failure so that only one event drives the fragment's
 * action buttons. A single event goes straight to setEventActions. Two or more are merged by the
 * view model, and the merged event is applied when the callback arrives. An empty list only logs a
 * warning. The join-failure row is then shown or hidden without waiting for any pending merge.
 */
package com.jallelio.ui.fragment.failure.v3

import android.view.View
import android.widget.LinearLayout
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.os.Executor
import com.jallelio.v3.repository.core.app.database.model.event.FailureEventModel
import com.jallelio.v3.repository.core.app.database.model.failure.FailureModel
import com.jallelio.v3.ui.viewmodel.RepositoryViewModel
import jallelio.activity.R

internal class ActiveEventsObserver(
    private val fragment: FailureDetailFragment,
    private val failure: FailureModel
): (List<FailureEventModel>) -> Unit {
    override fun invoke(failureEventList: List<FailureEventModel>) {
        when (failureEventList.size) {
            1 -> fragment.setEventActions(failure, failureEventList[0])
            in 2..Int.MAX_VALUE -> {
                Log.e("FailureDetailFragment", "There can be only one event either RUNNING or PAUSED from the same user: $failureEventList")
                fragment.viewModel.mergeActiveEvents(
                    failureEventList,
                    object : RepositoryViewModel.Callback<FailureEventModel> {
                        override fun onSuccess(result: FailureEventModel) {
                            // The merge result is posted to the UI thread before it touches the
                            // fragment.
                            Executor.runOnUI {
                                Log.i("FailureDetailFragment", "Merged event: $result")
                                fragment.setEventActions(failure, result)
                            }
                        }
                    }
                )
            }
            else -> Log.w("FailureDetailFragment", "No active events for failure ${failure.id}")
        }

        // The row is visible only when all four hold: not a visit, no active events, shared, and
        // state "IN_RESOLUTION"; a single active event already hides it.
        val joinFailureVisibility =
            if (fragment.viewModel.isVisit || failureEventList.isNotEmpty() || !failure.shared || failure.state != "IN_RESOLUTION") {
                View.GONE
            } else {
                View.VISIBLE
            }
        fragment.requireView().findViewById<LinearLayout>(R.id.ll_failure_join_failure)?.visibility = joinFailureVisibility
    }
}
