/*
 * Declares a screen activity and a factory for the Intent that opens it, carrying one failure id.
 */
package com.jallelio.view.feature.failure

import android.content.Context
import android.content.Intent
import com.jallelio.view.core.ui.BaseActivity

/**
 * Key under which buildIntent stores the failure id; it is private to this file.
 */
private const val EXTRA_FAILURE_ID = "EXTRA_FAILURE_ID"

class FailureDetailActivity : BaseActivity() {

    override val TAG: String = "FailureDetailActivity"

    companion object {
        fun buildIntent(context: Context, failureId: String): Intent {
            return Intent(context, FailureDetailActivity::class.java).apply {
                putExtra(EXTRA_FAILURE_ID, failureId)
            }
        }
    }

}
