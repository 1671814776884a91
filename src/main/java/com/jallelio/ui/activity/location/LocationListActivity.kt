/*
 * Hosts one location list fragment and maps each Back press onto it: close an open search, leave
 * at the root level, or step back inside the fragment. The fragment reference is set only when
 * onCreate runs without saved state.
 */
package com.jallelio.ui.activity.location

import android.os.Bundle
import android.view.MenuItem
import com.jallelio.database.model.base.BaseModel
import com.jallelio.ui.activity.base.BaseActivity
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.fragment.location.LocationListFragment
import com.jallelio.v3.provider.feedback.Log

class LocationListActivity : BaseActivity<BaseFragment<BaseModel>>() {

	companion object {
		private const val TAG = "LocationListActivity"
	}

	var fragment: LocationListFragment? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		if (savedInstanceState == null) {
			fragment = LocationListFragment()
			changeFragment(fragment!!)
		}
	}

	override fun onBackPressed() {
		try {
			// The checks run in order, so a search open at the root level is cancelled before Back
			// can leave the screen.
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
			// Returning true reports the home press as consumed.
			return true
		}
		return super.onOptionsItemSelected(item)
	}

}
