/*
 * Hosts a FileListFragment, first choosing a red or green theme from the "object" intent extra.
 */
package com.jallelio.ui.activity.media

import android.os.Bundle
import com.jallelio.database.model.base.BaseModel
import com.jallelio.ui.activity.base.BaseActivity
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.fragment.media.FileListFragment
import jallelio.activity.R

class FileListActivity : BaseActivity<BaseFragment<BaseModel>>() {

    override fun onCreate(savedInstanceState: Bundle?) {

        // The theme is set before super.onCreate so it is in place when the activity is built; a
        // null or any other "object" value keeps the default theme.
        when (intent.getStringExtra("object")) {
            "failure" -> setTheme(R.style.RedTheme)
            "schedule_work" -> setTheme(R.style.GreenTheme)
        }

        super.onCreate(savedInstanceState)

        changeFragment(FileListFragment())
    }
}
