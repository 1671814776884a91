/*
 * Shared fragment base with view model helpers scoped to the fragment or to its activity. It also
 * has observe extensions that replace earlier observers and drop null values.
 */
package com.jallelio.v3.ui.view

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jallelio.v3.ui.viewmodel.ViewModelFactory

abstract class BaseFragment : com.jallelio.view.core.ui.BaseFragment() {

	// Without a creator, the default factory of the provider builds the view model.
	protected inline fun <reified ViewModelImpl : ViewModel> buildViewModel(noinline creator: (() -> ViewModelImpl)? = null): ViewModelImpl {
		return creator?.let {
			ViewModelProvider(this, ViewModelFactory(it)).run {
				get(ViewModelImpl::class.java)
			}
		} ?: ViewModelProvider(this).run {
			get(ViewModelImpl::class.java)
		}
	}

	protected inline fun <reified ViewModelImpl : ViewModel> getActivityViewModel(): ViewModelImpl {
		// Gives the same instance that the host activity and other fragments get. The cast throws
		// if the fragment is not attached.
		return ViewModelProvider(activity as FragmentActivity).run {
			get(ViewModelImpl::class.java)
		}
	}


	/**
	 * Removing this fragment's earlier observers first means repeated calls replace the callback
	 * instead of adding another. A null LiveData does nothing, and null values are skipped.
	 */
	protected fun <Data> LiveData<Data?>?.observe(f: (Data) -> Unit) = this?.run {
		removeObservers(this@BaseFragment)
		observe(this@BaseFragment, { state -> state?.let(f) })
	}

	protected fun <Data> LiveData<List<Data>?>.observe(f: (List<Data>) -> Unit) = this.run {
		removeObservers(this@BaseFragment)
		// A null list is skipped, but an empty list is still delivered to f.
		observe(this@BaseFragment, { list -> list?.let(f) })
	}

}
