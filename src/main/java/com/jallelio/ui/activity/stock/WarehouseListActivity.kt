/*
 * Warehouse list screen that hands a new WarehouseListFragment to changeFragment only on first
 * creation, not when rebuilt from saved state.
 */
package com.jallelio.ui.activity.stock

import android.os.Bundle
import com.jallelio.database.model.base.BaseModel
import com.jallelio.ui.activity.base.BaseActivity
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.fragment.stock.WarehouseListFragment

class WarehouseListActivity : BaseActivity<BaseFragment<BaseModel>>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null)
            changeFragment(WarehouseListFragment())
    }
}
