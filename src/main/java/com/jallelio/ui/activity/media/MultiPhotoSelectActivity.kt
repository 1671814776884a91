/*
 * Hosts a MultiPhotoSelectFragment, with no extras or theme handling.
 */
package com.jallelio.ui.activity.media

import android.os.Bundle
import com.jallelio.database.model.base.BaseModel
import com.jallelio.ui.activity.base.BaseActivity
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.fragment.media.MultiPhotoSelectFragment

class MultiPhotoSelectActivity : BaseActivity<BaseFragment<BaseModel>>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only after super.onCreate has set up the base activity.
        changeFragment(MultiPhotoSelectFragment())
    }
}
