/*
 * Shows FailureResponsiblesFragment under the red theme.
 */
package com.jallelio.ui.activity.failure

import android.os.Bundle
import com.jallelio.database.model.base.BaseModel
import com.jallelio.ui.activity.base.BaseActivity
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.fragment.failure.FailureResponsiblesFragment
import jallelio.activity.R

class FailureResponsiblesActivity : BaseActivity<BaseFragment<BaseModel>>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the views the base class creates use the red theme.
        setTheme(R.style.RedTheme)
        super.onCreate(savedInstanceState)
        // Only on first creation, so a restored activity does not get a duplicate fragment.
        if (savedInstanceState == null)
            changeFragment(FailureResponsiblesFragment())
    }

}
