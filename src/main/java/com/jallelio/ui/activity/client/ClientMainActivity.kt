/*
 * Opens the per-client main screen by placing ClientMainFragment into the BaseActivity container.
 */
package com.jallelio.ui.activity.client

import android.os.Bundle

import com.jallelio.database.model.base.BaseModel
import com.jallelio.ui.activity.base.BaseActivity
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.fragment.client.ClientMainFragment

/**
 * Activity used to display the main functions for a selected Client.

 */
class ClientMainActivity : BaseActivity<BaseFragment<BaseModel>>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment is only created on a fresh launch; after a configuration change or process
        // restore the saved fragment is reused.
        if (savedInstanceState == null) {
            changeFragment(ClientMainFragment())
        }
    }
}
