/*
 * Shows FailureMessagesFragment under the default theme.
 */
package com.jallelio.ui.activity.failure

import android.os.Bundle
import com.jallelio.database.model.base.BaseModel
import com.jallelio.ui.activity.base.BaseActivity
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.fragment.failure.FailureMessagesFragment

class FailureMessagesActivity : BaseActivity<BaseFragment<BaseModel>>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start, so recreation does not add a second fragment.
        if (savedInstanceState == null)
            changeFragment(FailureMessagesFragment())
    }

}
