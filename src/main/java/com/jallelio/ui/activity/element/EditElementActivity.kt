/*
 * Shows EditElementFragment inside the BaseActivity container.
 */
package com.jallelio.ui.activity.element

import android.os.Bundle

import com.jallelio.database.model.base.BaseModel
import com.jallelio.ui.activity.base.BaseActivity
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.fragment.element.EditElementFragment

/**
 * Activity used to display the edit element fragment

 */
class EditElementActivity : BaseActivity<BaseFragment<BaseModel>>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only on a fresh launch; after a configuration change the fragment manager brings back
        // the saved fragment.
        if (savedInstanceState == null)
            changeFragment(EditElementFragment())
    }
}
