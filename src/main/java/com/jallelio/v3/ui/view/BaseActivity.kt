/*
 * Shared activity base that adds a tinted up arrow to the toolbar and makes it behave like back.
 * It also adds a helper that gets view models scoped to the activity.
 */
package com.jallelio.v3.ui.view

import android.graphics.PorterDuff
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jallelio.v3.ui.viewmodel.ViewModelFactory
import jallelio.activity.R

abstract class BaseActivity : com.jallelio.view.core.ui.BaseActivity() {

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			// The toolbar's up arrow acts as back, and returning true marks the tap as handled.
			android.R.id.home -> {
				onBackPressed()
				true
			}
			else -> super.onOptionsItemSelected(item)
		}
	}

	override fun setupToolbar(toolbar: Toolbar, title: String) {
		setSupportActionBar(toolbar)

		supportActionBar?.apply {
			// SRC_ATOP tints the arrow's opaque pixels with toolbar_content. If the drawable
			// cannot be loaded, null is passed on and the default indicator is used.
			val drawable = ContextCompat.getDrawable(this@BaseActivity, R.drawable.back_material)?.also { drawable ->
				drawable.setColorFilter(
					ContextCompat.getColor(
						this@BaseActivity, R.color.toolbar_content
					), PorterDuff.Mode.SRC_ATOP
				)
			}
			setHomeAsUpIndicator(drawable)

			setDisplayHomeAsUpEnabled(true)

			setTitle(title)
		}
	}


	// Without a creator, the default factory of the provider builds the view model.
	protected inline fun <reified ViewModelImpl : ViewModel> buildViewModel(noinline creator: (() -> ViewModelImpl)? = null): ViewModelImpl {
		// The provider keeps one instance per class for this activity, so the creator runs only
		// when no view model of that class exists yet, such as on first creation and not after
		// rotation.
		return creator?.let {
			ViewModelProvider(this, ViewModelFactory(it)).run {
				get(ViewModelImpl::class.java)
			}
		} ?: ViewModelProvider(this).run {
			get(ViewModelImpl::class.java)
		}
	}

}
