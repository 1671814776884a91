/*
 * Hosts SignFragment with a signature menu and switches to a red theme when started with a source
 * extra of FAILURE.
 */
package com.jallelio.ui.activity

import android.os.Bundle
import android.view.Menu

import androidx.core.content.ContextCompat

import com.jallelio.database.model.base.BaseModel
import com.jallelio.support.view.MenuColorizer
import com.jallelio.ui.activity.base.BaseActivity
import com.jallelio.ui.fragment.SignFragment
import com.jallelio.ui.fragment.base.BaseFragment

import jallelio.activity.R

class SignActivity : BaseActivity<BaseFragment<BaseModel>>() {

  internal var source: String? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    // The source extra is read before super.onCreate because setTheme only takes effect if called
    // before the views are created there.
    source = intent.getStringExtra("source")
    if (source == "FAILURE") {
      setTheme(R.style.RedTheme)
    }
    super.onCreate(savedInstanceState)

    // changeFragment runs even when state is restored, unlike in the other activities here.
    changeFragment(SignFragment())
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.signature, menu)
    MenuColorizer.colorMenu(
        this,
        menu,
        ContextCompat.getColor(this, com.jallelio.view.R.color.white)
    )
    return true
  }
}
