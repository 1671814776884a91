/*
 * Hosts InfoListFragment; the fragment is added only on a fresh start, because after recreation
 * the fragment manager restores it from saved state.
 */
package com.jallelio.ui.activity

import android.os.Bundle

import com.jallelio.database.model.base.BaseModel
import com.jallelio.ui.activity.base.BaseActivity
import com.jallelio.ui.fragment.InfoListFragment
import com.jallelio.ui.fragment.base.BaseFragment

class InfoListActivity : BaseActivity<BaseFragment<BaseModel>>() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (savedInstanceState == null)
      changeFragment(InfoListFragment())
  }
}
