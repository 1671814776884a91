/*
 * Hosts one client location list fragment and routes Back through it in order: an open search is
 * cancelled first, the fragment's root level leaves the screen, and a deeper level steps back
 * inside the fragment. The reference set in onCreate is what onBackPressed checks.
 */
package com.jallelio.ui.activity.location

import android.os.Bundle
import android.view.MenuItem
import com.jallelio.database.model.base.BaseModel
import com.jallelio.ui.activity.base.BaseActivity
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.fragment.location.ClientLocationListFragment
import com.jallelio.v3.provider.feedback.Log

class ClientLocationListActivity : BaseActivity<BaseFragment<BaseModel>>() {

    companion object {
        /**
         * Derived from the class's simple name on first read.
         */
        private val TAG by lazy { ClientLocationListActivity::class.java.simpleName }
    }

    var fragment: ClientLocationListFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only a fresh start attaches a new fragment and sets the field.
        if (savedInstanceState == null) {
            fragment = ClientLocationListFragment()
            changeFragment(fragment!!)
        }
    }

    override fun onBackPressed() {
        try {
            if (fragment != null && fragment!!.searchActive) {
                fragment?.onCancelSearch()
            } else if (fragment != null && fragment!!.isRoot) {
                onSuperBackPressed()
            } else {
                fragment?.goBack()
            }
        } catch (e: Throwable) {
            // Errors while going back are logged and swallowed, so the press has no further
            // effect.
            Log.e(TAG, "Unable to go back.", e)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Home leaves the screen directly, without stepping back through the fragment
            onSuperBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}
