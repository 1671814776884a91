/*
 * Handles a tap on a planned event by showing the fragment's visit rationale for it, passing a
 * lambda that starts the failure through the view model and then throttles the tapped view.
 */
package com.jallelio.ui.fragment.failure.v3

import android.view.View
import com.jallelio.v3.repository.core.app.database.model.event.FailureEventModel
import com.jallelio.v3.repository.core.app.database.model.failure.FailureModel

internal class PlannedEventClickListener(
    private val fragment: FailureDetailFragment,
    private val failure: FailureModel,
    private val event: FailureEventModel
): View.OnClickListener {
    override fun onClick(view: View) {
        fragment.showVisitRationale(failure, event) {
            fragment.viewModel.start(failure)
            fragment.throttling(view)
        }
    }
}
