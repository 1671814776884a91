/*
 * Shows the stop screen. If the intent has no local failure id it uses FailureStopFragment; if it
 * has one it uses the v3 FailurePauseStopFragment.
 */
package com.jallelio.ui.activity.failure

import android.os.Bundle
import com.jallelio.database.model.base.BaseModel
import com.jallelio.ui.activity.base.BaseActivity
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.fragment.failure.FailureStopFragment
import com.jallelio.ui.fragment.failure.v3.FailurePauseStopFragment

class FailureStopActivity : BaseActivity<BaseFragment<BaseModel>>() {

    companion object {
        /**
         * These key strings are the same as FailureMainActivity's LOCAL_ keys. LOCAL_EVENT_ID is
         * not read in this class.
         */
        const val LOCAL_EVENT_ID = "local_event_id"
        const val LOCAL_FAILURE_ID = "local_failure_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            // Only a missing extra picks the older fragment; an empty string still picks
            // FailurePauseStopFragment.
            if (intent.getStringExtra(LOCAL_FAILURE_ID) == null)
                changeFragment(FailureStopFragment())
            else
                changeFragment(FailurePauseStopFragment())
        }
    }
}
