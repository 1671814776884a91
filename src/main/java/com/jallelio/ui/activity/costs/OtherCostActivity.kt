/*
 * Shows OtherCostFragment in a theme chosen by the caller. The "object" extra selects blue, green
 * or red before the base setup runs, and the fragment is added only on a fresh launch.
 */
package com.jallelio.ui.activity.costs

import android.os.Bundle

import com.jallelio.database.model.base.BaseModel
import com.jallelio.ui.activity.base.BaseActivity
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.fragment.costs.OtherCostFragment

import jallelio.activity.R

/**
 * Activity used to display the other cost fragment.

 */
class OtherCostActivity : BaseActivity<BaseFragment<BaseModel>>() {

    override fun onCreate(savedInstanceState: Bundle?) {

        // An absent extra or an unmatched value leaves the manifest or default theme in place.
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

        // Calling setTheme after this point would not restyle views already inflated, so the order
        // matters.
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            changeFragment(OtherCostFragment())
        }
    }
}
