/*
 * Declares a screen activity and a factory for the Intent that opens it, carrying one failure id.
 */
package com.jallelio.view.feature.failure

import android.content.Context
import android.content.Intent
import com.jallelio.view.core.ui.BaseActivity

/**
 * Key for the failure id, private to this file and separate from the same-text key in
 * FailureDetailActivity.
 */
private const val EXTRA_FAILURE_ID = "EXTRA_FAILURE_ID"

class FailurePauseStopActivity : BaseActivity() {

    override val TAG: String = "FailurePauseStopActivity"

    companion object {
        fun buildIntent(context: Context, failureId: String): Intent {
            return Intent(context, FailurePauseStopActivity::class.java).apply {
                putExtra(EXTRA_FAILURE_ID, failureId)
            }
        }
    }

}
