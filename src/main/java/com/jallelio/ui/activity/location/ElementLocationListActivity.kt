/*
 * Hosts one element location list fragment and decides what Back does from its state: cancel an
 * open search, leave the screen at the root level, otherwise step back inside the fragment.
 * onCreate sets the reference these checks depend on.
 */
package com.jallelio.ui.activity.location

import android.os.Bundle
import android.view.MenuItem
import com.jallelio.database.model.base.BaseModel
import com.jallelio.ui.activity.base.BaseActivity
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.fragment.location.ElementLocationListFragment
import com.jallelio.v3.provider.feedback.Log

class ElementLocationListActivity : BaseActivity<BaseFragment<BaseModel>>() {

    companion object {
        private const val TAG = "ElementLocationListActivity"
    }

    var fragment: ElementLocationListFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment is created and the field assigned only when no saved state exists; a
        // recreated activity skips this.
        if (savedInstanceState == null) {
            fragment = ElementLocationListFragment()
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
            // Any throwable from these steps is logged and swallowed rather than leaving the
            // handler.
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
