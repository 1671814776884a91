/*
 * Base for V3 fragments: it fixes the model type to BaseModel and disables soft input after each
 * view creation. It also supplies fragment-scoped ViewModel lookup and LiveData observation tied
 * to this fragment.
 */
package com.jallelio.ui.fragment.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jallelio.database.model.base.BaseModel
import com.jallelio.v3.ui.viewmodel.ViewModelFactory

/**
 * Base Fragment Class from V3 code.
 */
abstract class BaseFragmentV3 : BaseFragment<BaseModel>() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        disableSoftInput()
    }

    /**
     * With no creator the default factory is used. Otherwise ViewModelFactory wraps the creator,
     * with a default lookup if that get yields null.
     */
    protected inline fun <reified ViewModelImpl : ViewModel> getViewModel(
            noinline creator: (() -> ViewModelImpl)? = null
    ): ViewModelImpl = if (creator == null) ViewModelProvider(this)[ViewModelImpl::class.java]
    else (ViewModelProvider(this, ViewModelFactory(creator)).get(ViewModelImpl::class.java)
            ?: ViewModelProvider(this)[ViewModelImpl::class.java])

    /**
     * Works like LiveData's observe, but removes the previous observers first.
     */
    fun <Data> LiveData<Data>?.observe(f: (Data) -> Unit) = this?.run {
        // Clearing this fragment's earlier observers stops repeated calls from stacking callbacks.
        // Null values are skipped, and a null LiveData does nothing.
        removeObservers(this@BaseFragmentV3)
        observe(this@BaseFragmentV3, Observer {
            it?.let(f)
        })
    }

    /**
     * Works like LiveData's observe, but removes the previous observers first.
     */
    protected fun <Data> LiveData<List<Data>?>.observe(f: (List<Data>) -> Unit) {
        removeObservers(this@BaseFragmentV3)
        observe(this@BaseFragmentV3, Observer {
            it?.let(f)
        })
    }
}
