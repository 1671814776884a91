/*
 * Work observation screen in the green theme, showing a WorkObservationFragment that is created
 * only on first launch.
 */
package com.jallelio.ui.activity.work

import android.os.Bundle
import com.jallelio.database.model.base.BaseModel
import com.jallelio.ui.activity.base.BaseActivity
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.fragment.work.WorkObservationFragment
import jallelio.activity.R

class WorkObservationActivity : BaseActivity<BaseFragment<BaseModel>>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, because a theme applied after views are inflated does not
        // restyle them.
        setTheme(R.style.GreenTheme)
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null)
            changeFragment(WorkObservationFragment())
    }
}
