/*
 * Shows ElementTasksFragment, themed from the "source" extra. On back, an open FAB menu is closed
 * first; otherwise the activity sets result code 753 and finishes.
 */
package com.jallelio.ui.activity.element

import android.os.Bundle

import com.jallelio.database.model.base.BaseModel
import com.jallelio.ui.activity.base.BaseActivity
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.fragment.element.ElementTasksFragment

import jallelio.activity.R

class ElementTasksActivity : BaseActivity<BaseFragment<BaseModel>>() {

    lateinit var f: ElementTasksFragment
    override fun onCreate(savedInstanceState: Bundle?) {

        // The key here is "source", not "object"; "failure" gives red, "schedule_work" green, and
        // anything else the default.
        val source = intent.getStringExtra("source")
        when (source) {
            "failure" -> setTheme(R.style.RedTheme)
            "schedule_work" -> setTheme(R.style.GreenTheme)
            else -> {}
        }
        super.onCreate(savedInstanceState)

        // A new fragment is created on every onCreate, including re-creation, so f is always
        // initialised before onBackPressed.
        f = ElementTasksFragment()

        changeFragment(f)
    }

    override fun onBackPressed() {
        if(f.isFABOpen){
            f.closeFABMenu()
        } else {
            setResult(753)
            super.onBackPressed()
        }
    }

}
