/*
 * Shows the main location fragment, attached only on a fresh start, and keeps no reference to it;
 * Back hides the soft keyboard before the base activity's usual back handling runs.
 */
package com.jallelio.ui.activity.location

import android.os.Bundle
import com.jallelio.database.model.base.BaseModel
import com.jallelio.ui.activity.base.BaseActivity
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.fragment.location.LocationMainFragment
import com.jallelio.v3.provider.os.OS

class LocationMainActivity : BaseActivity<BaseFragment<BaseModel>>() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		if (savedInstanceState == null) {
			changeFragment(LocationMainFragment())
		}
	}

	override fun onBackPressed() {
		OS.hideKeyboard(this)
		super.onBackPressed()
	}

}
