/*
 * Shows FailureObservationFragment under the red theme, set before super.onCreate builds the
 * views.
 */
package com.jallelio.ui.activity.failure

import android.os.Bundle
import com.jallelio.database.model.base.BaseModel
import com.jallelio.ui.activity.base.BaseActivity
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.fragment.failure.FailureObservationFragment
import jallelio.activity.R

class FailureObservationActivity : BaseActivity<BaseFragment<BaseModel>>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.RedTheme)
        super.onCreate(savedInstanceState)
        // There is no saved-state check, so this runs on every onCreate, including after
        // recreation.
        changeFragment(FailureObservationFragment())
    }
}
