package com.jallelio.ui.fragment.failure.v3

import android.view.View

import com.jallelio.v3.repository.core.app.database.model.event.FailureEventModel

/**
 * The start button of a failure (set by PlannedEventsObserver): after the visit
 * rationale for the planned event, if any, the shown failure starts and the button is throttled.
 */
class StartFailureClickListener(
    private val fragment: FailureDetailFragment,
    private val event: FailureEventModel?,
) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.viewModel.failure.value?.let { failure ->
            fragment.showVisitRationale(failure, event) {
                fragment.viewModel.start(failure)
                fragment.throttling(view)
            }
        }
    }

}
