/*
 * Stock screen that shows a StockMainFragment on first creation, keeps the soft keyboard hidden,
 * titles the window "Stock", and resets the shared PreferenceService.elementId when it is
 * destroyed.
 */
package com.jallelio.ui.activity.stock

import android.os.Bundle
import android.view.WindowManager
import com.jallelio.database.PreferenceService
import com.jallelio.database.model.base.BaseModel
import com.jallelio.ui.activity.base.BaseActivity
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.fragment.stock.StockMainFragment

class StockMainActivity : BaseActivity<BaseFragment<BaseModel>>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null)
            changeFragment(StockMainFragment())
        // Applied on every creation, not only the first, since a recreated activity gets a fresh
        // window.
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )
        title = "Stock"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared on every destroy, including one caused by recreation, because the value is held
        // outside this activity.
        PreferenceService.elementId = ""
    }
}
