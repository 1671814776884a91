/*
 * Shows FailureAddElementFragment with the default theme.
 */
package com.jallelio.ui.activity.failure

import android.os.Bundle
import com.jallelio.database.model.base.BaseModel
import com.jallelio.ui.activity.base.BaseActivity
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.fragment.failure.FailureAddElementFragment

class FailureAddElementActivity : BaseActivity<BaseFragment<BaseModel>>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped when restoring saved state, so the fragment is added only on first creation.
        if (savedInstanceState == null)
            changeFragment(FailureAddElementFragment())
    }

}
