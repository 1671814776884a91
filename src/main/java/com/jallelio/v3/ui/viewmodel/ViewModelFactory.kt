/*
 * Factory that ignores the requested class and returns whatever creator builds, so the caller must
 * request the class creator really produces.
 */
package com.jallelio.v3.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
class ViewModelFactory<ViewModelImpl>(
    val creator: () -> ViewModelImpl
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T = creator() as T

}
