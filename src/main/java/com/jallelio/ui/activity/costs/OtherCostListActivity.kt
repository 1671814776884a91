/*
 * Lists other costs in a theme chosen by the caller, then titles the screen. The "object" extra
 * maps to a blue, green or red theme before base setup, and OtherCostListFragment is added only on
 * a fresh launch.
 */
package com.jallelio.ui.activity.costs

import android.os.Bundle

import com.jallelio.database.model.base.BaseModel
import com.jallelio.ui.activity.base.BaseActivity
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.fragment.costs.OtherCostListFragment

import jallelio.activity.R

/**
 * Activity used to display other costs list.

 */
class OtherCostListActivity : BaseActivity<BaseFragment<BaseModel>>() {

    override fun onCreate(savedInstanceState: Bundle?) {

        val source = intent.getStringExtra("object")
        // Any value other than the three listed, or no extra at all, keeps the default theme.
        source?.let { srcId ->
            when (srcId) {

                "element" -> {
                    setTheme(R.style.BlueTheme)
                }

                "schedule_work" -> {
                    setTheme(R.style.GreenTheme)
                }

                "failure" -> {
                    setTheme(R.style.RedTheme)
                }
            }
        }

        super.onCreate(savedInstanceState)

        if (savedInstanceState == null)
            changeFragment(OtherCostListFragment())

        // The title is set on every creation, including restores, so it stays correct after
        // rotation.
        title = getString(com.jallelio.view.R.string.title_other_costs)
    }

}
