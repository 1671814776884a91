/*
 * Operator main screen that hands a new OperatorMainFragment to changeFragment only on first
 * creation; when rebuilt from saved state it creates no fragment of its own.
 */
package com.jallelio.ui.activity.operator

import android.os.Bundle
import com.jallelio.database.model.Operator
import com.jallelio.ui.activity.base.BaseActivity
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.fragment.operator.OperatorMainFragment

class OperatorMainActivity : BaseActivity<BaseFragment<Operator>>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null)
            changeFragment(OperatorMainFragment())
    }
}
