/*
 * Bridges the app's network observer to the job queue. Each state emission from the observer sends
 * a fresh status to the listener the job queue registered. Status queries read the observer's
 * connection flag directly.
 */
package com.jallelio.api.network

import android.content.Context

import com.birbit.android.jobqueue.network.NetworkEventProvider
import com.birbit.android.jobqueue.network.NetworkUtil
import com.jallelio.data.extensions.safeObserveForever
import com.jallelio.v3.provider.network.NetworkObserver

/**
 * Allows job queue to subscribe to network state changes.
 * Connects network state changes from [NetworkObserver] to job queue.
 */
@Deprecated("Kept for compatibility and keep the code working, soon to be deleted")
class JobsNetworkManager(context: Context) : NetworkUtil, NetworkEventProvider {
    private var listener: NetworkEventProvider.Listener? = null

    init {
        NetworkObserver.observableState.safeObserveForever {
            // The listener stays null until setListener runs, so emissions before then are
            // dropped.
            listener?.onNetworkChange(getNetworkStatus(context))
        }
    }

    override fun setListener(listener: NetworkEventProvider.Listener) {
        this.listener = listener
    }

    override fun getNetworkStatus(context: Context): Int {
        // Only two states are reported: any connection counts as unmetered.
        return if (NetworkObserver.isConnected) NetworkUtil.UNMETERED else NetworkUtil.DISCONNECTED
    }
}
