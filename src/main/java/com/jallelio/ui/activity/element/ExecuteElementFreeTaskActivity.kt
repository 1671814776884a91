/*
 * Hosts ExecuteElementFreeTaskFragment and picks the screen's colour theme from the caller's
 * "source" extra before the base activity builds its views.
 */
package com.jallelio.ui.activity.element

import android.os.Bundle
import com.jallelio.database.model.base.BaseModel
import com.jallelio.ui.activity.base.BaseActivity
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.fragment.element.ExecuteElementFreeTaskFragment
import jallelio.activity.R

class ExecuteElementFreeTaskActivity : BaseActivity<BaseFragment<BaseModel>>() {

    override fun onCreate(savedInstanceState: Bundle?) {

        // The theme must be set before super.onCreate creates the views. "failure" gives the red
        // theme, "schedule_work" the green one, and any other or missing value keeps the default.
        when (intent.getStringExtra("source")) {
            "failure" -> setTheme(R.style.RedTheme)
            "schedule_work" -> setTheme(R.style.GreenTheme)
        }

        super.onCreate(savedInstanceState)
        // Only on a fresh start, so a recreated activity does not get a second fragment.
        if (savedInstanceState == null)
            changeFragment(ExecuteElementFreeTaskFragment())
    }

}
