/*
 * Hosts CategoryListFragmentV2 in the shared BaseActivity shell. The fragment is added only on a
 * fresh launch, so a re-created activity keeps the fragment the system restores.
 */
package com.jallelio.ui.activity.category

import android.os.Bundle

import com.jallelio.database.model.Category
import com.jallelio.ui.activity.base.BaseActivity
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.fragment.category.CategoryListFragmentV2

class CategoryListActivityV2 : BaseActivity<BaseFragment<Category>>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            changeFragment(CategoryListFragmentV2())
        }
    }
}
