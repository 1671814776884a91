/*
 * Shows the list for adding other costs, themed by the screen it came from. A color theme is
 * picked from the "object" extra, then AddOtherCostListFragment is added on a fresh launch.
 */
package com.jallelio.ui.activity.costs

import android.os.Bundle

import com.jallelio.database.model.base.BaseModel
import com.jallelio.ui.activity.base.BaseActivity
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.fragment.costs.AddOtherCostListFragment

import jallelio.activity.R

/**
 * Activity used to display other costs list.

 */
class AddOtherCostListActivity : BaseActivity<BaseFragment<BaseModel>>() {

    override fun onCreate(savedInstanceState: Bundle?) {

        // "element" gives blue, "schedule_work" green and "failure" red; a missing or unknown
        // value keeps the default theme.
        val source = intent.getStringExtra("object")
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

        // The theme is set first because it must be applied before super.onCreate inflates any
        // views.
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            changeFragment(AddOtherCostListFragment())
        }
    }
}
