/*
 * Operator list screen that hands a new OperatorListFragment to changeFragment only on first
 * creation, so a recreation from saved state does not build another one.
 */
package com.jallelio.ui.activity.operator

import android.os.Bundle
import com.jallelio.database.model.Operator
import com.jallelio.ui.activity.base.BaseActivity
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.fragment.operator.OperatorListFragment

class OperatorListActivity : BaseActivity<BaseFragment<Operator>>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null)
            changeFragment(OperatorListFragment())
    }
}
