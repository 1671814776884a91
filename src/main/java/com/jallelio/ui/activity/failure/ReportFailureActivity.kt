/*
 * Shows the report-failure screen, using the v3 FailureReportFragment when offline failures are on
 * and ReportFailureFragment otherwise.
 */
package com.jallelio.ui.activity.failure

import android.os.Bundle
import com.jallelio.database.PreferenceService
import com.jallelio.database.model.base.BaseModel
import com.jallelio.ui.activity.base.BaseActivity
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.fragment.failure.ReportFailureFragment
import com.jallelio.ui.fragment.failure.v3.FailureReportFragment
import jallelio.activity.R

class ReportFailureActivity : BaseActivity<BaseFragment<BaseModel>>() {

    companion object {
        /**
         * Extra keys declared here; this activity reads neither of them.
         */
        const val LOCAL_LOCATION_ID = "local_location_id"
        const val LOCAL_EQUIPMENT_ID = "local_equipment_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Applied after super.onCreate and on every creation, unlike the fragment choice below,
        // which happens only on first creation.
        setTheme(R.style.RedTheme)

        if (savedInstanceState == null) {
            // The preference is read once, when the fragment is first added. A restored activity
            // keeps its existing fragment even if the preference has changed since.
            if (PreferenceService.offlineFailures) {
                changeFragment(FailureReportFragment())
            } else {
                changeFragment(ReportFailureFragment())
            }
        }
    }
}
