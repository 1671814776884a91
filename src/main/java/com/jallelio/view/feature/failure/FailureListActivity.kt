/*
 * Declares a screen activity whose factory builds a plain Intent for it with no extras, so callers
 * need only a Context.
 */
package com.jallelio.view.feature.failure

import android.content.Context
import android.content.Intent
import com.jallelio.view.core.ui.BaseActivity

class FailureListActivity : BaseActivity() {

    override val TAG: String = "FailureListActivity"

    companion object {
        fun buildIntent(context: Context): Intent {
            return Intent(context, FailureListActivity::class.java)
        }
    }

}
