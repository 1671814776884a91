@file:JvmName("NetworkKt")

package com.jallelio.view.core.network.extensions

import androidx.lifecycle.LiveData
import com.jallelio.view.core.ViewModule

/**
 * Shortcut to check if the internet is currently available
 */
fun isOnline(): Boolean {
    // This throws if ViewModule.init has not run yet, because network is lateinit.
    return ViewModule.network.isOnline()
}

/**
 * Shortcut to an observable property of the network state
 */
fun observableNetworkState():LiveData<Boolean> {
    return ViewModule.network.observableState
}
