/*
 * Shows the client list by placing ClientListFragment into the BaseActivity container.
 */
package com.jallelio.ui.activity.client

import android.os.Bundle

import com.jallelio.database.model.base.BaseModel
import com.jallelio.ui.activity.base.BaseActivity
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.fragment.client.ClientListFragment

/**
 * Activity used to display client list.

 */
class ClientListActivity : BaseActivity<BaseFragment<BaseModel>>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null bundle means a fresh launch; on re-creation the restored fragment is kept rather
        // than replaced.
        if (savedInstanceState == null) {
            changeFragment(ClientListFragment())
        }
    }
}
