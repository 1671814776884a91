/*
 * Hosts one failure location list fragment, attached on first start, and gives it first say over
 * Back: a search in progress is cancelled, the root level closes the screen, and any other level
 * steps back within the fragment.
 */
package com.jallelio.ui.activity.location

import android.os.Bundle
import android.view.MenuItem
import com.jallelio.database.model.base.BaseModel
import com.jallelio.ui.activity.base.BaseActivity
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.fragment.location.FailureLocationListFragment
import com.jallelio.v3.provider.feedback.Log

class FailureLocationListActivity : BaseActivity<BaseFragment<BaseModel>>() {

    companion object {
        /**
         * Resolved on first use from the class's simple name.
         */
        private val TAG by lazy { FailureLocationListActivity::class.java.simpleName }
    }

    var fragment: FailureLocationListFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Skipped when restoring from saved state, so the field is set only on a fresh start.
        if (savedInstanceState == null) {
            fragment = FailureLocationListFragment()
            changeFragment(fragment!!)
        }
    }

    override fun onBackPressed() {
        try {
            // Search is checked before the root level, so Back at the root with a search open only
            // closes the search.
            if (fragment != null && fragment!!.searchActive) {
                fragment?.onCancelSearch()
            } else if (fragment != null && fragment!!.isRoot) {
                onSuperBackPressed()
            } else {
                fragment?.goBack()
            }
        } catch (e: Throwable) {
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
