/*
 * Shows FailureAddResponsiblesFragment under the red theme.
 */
package com.jallelio.ui.activity.failure

import android.os.Bundle
import com.jallelio.database.model.base.BaseModel
import com.jallelio.ui.activity.base.BaseActivity
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.fragment.failure.FailureAddResponsiblesFragment
import jallelio.activity.R

class FailureAddResponsiblesActivity : BaseActivity<BaseFragment<BaseModel>>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // setTheme comes before super.onCreate so the red theme applies to the views the base
        // class creates.
        setTheme(R.style.RedTheme)
        super.onCreate(savedInstanceState)
        // Only on a fresh start, so recreation does not stack a second fragment.
        if (savedInstanceState == null)
            changeFragment(FailureAddResponsiblesFragment())
    }

}
