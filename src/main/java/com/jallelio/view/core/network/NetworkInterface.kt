package com.jallelio.view.core.network

import androidx.lifecycle.LiveData

/**
 * Implementations are passed to ViewModule.init, and the shortcuts in NetworkKt read that
 * instance.
 */
interface NetworkInterface {
    /**
     * @return true if device is connected to the internet
     */
    fun isOnline(): Boolean

    /**
     * LiveData state that can be observed for network state changes (true=connected, false=disconnected)
     */
    val observableState: LiveData<Boolean>
}
