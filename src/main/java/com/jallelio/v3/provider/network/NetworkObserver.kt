/*
 * Holds the app-wide connectivity state, both as a LiveData<Boolean> and as plain fields for
 * direct reads. register builds a receiver for the device's ConnectivityManager, which reports
 * through onNetworkChanged. That lambda moves onto the network executor, stores the type and
 * connection flag, then posts the flag to observers. Until a receiver reports, the state is false
 * and NONE.
 */
package com.jallelio.v3.provider.network

import android.content.Context
import com.jallelio.v3.provider.feedback.Log
import androidx.lifecycle.LiveData
import com.jallelio.v3.provider.network.receivers.ConnectivityReceiver
import com.jallelio.v3.provider.os.Executor
import com.jallelio.v3.provider.os.OS
import com.jallelio.view.core.network.NetworkInterface

private const val TAG = "NetworkObserver"

object NetworkObserver : LiveData<Boolean>(), NetworkInterface {

    init {
        postValue(false)
    }

    private var receiver: ConnectivityReceiver? = null

    /**
     * Volatile because it is written inside the network executor task but read through isOnline
     * from any caller's thread.
     */
    @Volatile
    var isConnected: Boolean = false
        private set
    override fun isOnline(): Boolean = isConnected

    override val observableState: LiveData<Boolean> get() = this

    /**
     * Receivers call this from their own thread, so the fields and the LiveData are only updated
     * inside the posted task.
     */
    private val onNetworkChanged: (isConnected: Boolean, networkType: NetworkType) -> Unit = { isConnected, networkType ->
        Executor.postToNetwork {
            Log.v(TAG, "onNetworkChanged | isConnected=$isConnected type=$networkType")
            this.networkType = networkType
            this.isConnected = isConnected
            postValue(isConnected)
        }
    }

    var networkType: NetworkType = NetworkType.NONE
        private set

    fun register(context: Context) {
        Log.v(TAG, "register receiver")
        // With no ConnectivityManager nothing is registered and the state keeps its last value.
        OS.getConnectivityManager(context)?.let { cm ->
            val receiver = ConnectivityReceiverFactory.newInstance(cm, onNetworkChanged)
            receiver.register(context)
            this.receiver = receiver
        }
    }

}
