/*
 * Hosts a ReadElementFragment and keeps a reference to it, so that a later intent delivered to
 * this same instance can hide the fragment's info view.
 */
package com.jallelio.ui.activity.element

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.jallelio.database.model.Element
import com.jallelio.support.view.ViewUtils
import com.jallelio.ui.activity.base.BaseActivity
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.fragment.element.ReadElementFragment

class ReadElementActivity : BaseActivity<BaseFragment<Element>>() {
    lateinit var f: ReadElementFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // A new fragment is created on every onCreate, including after recreation.
        f = ReadElementFragment()

        changeFragment(f)
    }

    /**
     * Runs only on an instance that already exists, so onCreate has already assigned f.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        ViewUtils.setViewVisibility(f.info, View.GONE)
    }
}
