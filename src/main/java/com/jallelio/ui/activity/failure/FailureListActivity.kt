/*
 * Shows the failure list, choosing the older or the v3 list fragment from the offline-failures
 * preference, and ends with result code 33 on back while an element id is stored.
 */
package com.jallelio.ui.activity.failure

import android.os.Bundle
import com.jallelio.database.PreferenceService
import com.jallelio.ui.activity.base.BaseActivity
import com.jallelio.ui.fragment.base.BaseFragmentV3
import com.jallelio.ui.fragment.failure.FailureListFragment
import jallelio.activity.R

class FailureListActivity : BaseActivity<BaseFragmentV3>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {

            // Unlike the theme calls in sibling activities, this one runs after super.onCreate and
            // only on a fresh start.
            setTheme(R.style.RedTheme)

            // Preference off gives the older FailureListFragment; preference on gives the v3 one.
            if(!PreferenceService.offlineFailures){
                changeFragment(FailureListFragment())
            }else{
                changeFragment(com.jallelio.ui.fragment.failure.v3.FailureListFragment())
            }

        }
    }

    /**
     * A non-null element id finishes with result 33 instead of the base back handling. The empty
     * string that FailureMainActivity stores in onDestroy still counts as set.
     */
    override fun onSuperBackPressed() {
        when {
            PreferenceService.elementId != null -> {
                setResult(33)
                finish()
            }
            else -> super.onSuperBackPressed()
        }
    }
}
