/*
 * Request main screen in the yellow theme, showing a RequestMainFragment that is created only on
 * first launch.
 */
package com.jallelio.ui.activity.request

import android.os.Bundle
import com.jallelio.database.model.base.BaseModel
import com.jallelio.ui.activity.base.BaseActivity
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.fragment.request.RequestMainFragment
import jallelio.activity.R

class RequestMainActivity : BaseActivity<BaseFragment<BaseModel>>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, because a theme applied after views are inflated does not
        // restyle them.
        setTheme(R.style.YellowTheme)
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null)
            changeFragment(RequestMainFragment())
    }
}
