/*
 * Shows the failure task list for an element, always in the red theme.
 */
package com.jallelio.ui.activity.element

import android.os.Bundle

import com.jallelio.database.model.base.BaseModel
import com.jallelio.ui.activity.base.BaseActivity
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.fragment.element.ElementFailureTasksFragment

import jallelio.activity.R

/**
 * Activity used to display element failure task list

 */
class ElementFailureTasksActivity : BaseActivity<BaseFragment<BaseModel>>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so that it applies to the inflated views.
        setTheme(R.style.RedTheme)

        super.onCreate(savedInstanceState)

        // The fragment is added only when there is no saved state.
        if (savedInstanceState == null)
            changeFragment(ElementFailureTasksFragment())
    }
}
