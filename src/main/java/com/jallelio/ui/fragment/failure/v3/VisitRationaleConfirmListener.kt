/*
 * Handles the confirm button of the visit rationale dialog. It closes the dialog and stops with a
 * toast when the view model reports no internet connection. Otherwise it builds the failure's
 * main-activity intent off the UI thread, then starts the activity on the UI thread.
 */
package com.jallelio.ui.fragment.failure.v3

import android.content.DialogInterface

import com.jallelio.support.content.ContentUtils
import com.jallelio.ui.activity.failure.FailureMainActivity
import com.jallelio.v3.provider.os.Executor
import com.jallelio.v3.repository.core.app.database.model.event.FailureEventModel
import com.jallelio.v3.repository.core.app.database.model.failure.FailureModel

import jallelio.activity.R

class VisitRationaleConfirmListener(
    private val fragment: FailureDetailFragment,
    private val event: FailureEventModel,
    private val failure: FailureModel,
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, position: Int) {
        ContentUtils.dismissDialog(di)
        if (fragment.viewModel.hasInternetConnection.not()) {
            fragment.toast(R.string.internet_required)
            return
        }
        Executor.doAsync {
            // The intent carries both the remote and the local ids of the failure and the event,
            // with the local ids as strings, and requests geofence check-in and validation.
            val intent = FailureMainActivity.buildIntent(
                context = fragment.currentContext,
                job = event.remoteScheduleWorkId,
                failureId = failure.remoteId,
                localFailureId = failure.id.toString(),
                visitId = event.remoteId,
                localEventId = event.id.toString(),
                geofenceCheckIn = true,
                validationRequired = true
            )
            Executor.runOnUI {
                fragment.startActivity(intent)
            }
        }
    }

}
