/*
 * Picks the receiver for the running OS: the network-callback receiver when OS.hasMarshmallow() is
 * true, otherwise the broadcast-based legacy one.
 */
package com.jallelio.v3.provider.network

import android.net.ConnectivityManager
import com.jallelio.v3.provider.network.receivers.ConnectivityReceiver
import com.jallelio.v3.provider.network.receivers.LegacyConnectivityReceiver
import com.jallelio.v3.provider.network.receivers.NetworkCallbackReceiver
import com.jallelio.v3.provider.os.OS

object ConnectivityReceiverFactory {

    /**
     * Both receivers read the current network in their constructor, so onNetworkChanged may run
     * before register is called.
     */
    fun newInstance(cm: ConnectivityManager, onNetworkChanged: (Boolean, NetworkType) -> Unit): ConnectivityReceiver =
        if (OS.hasMarshmallow()) NetworkCallbackReceiver(cm, onNetworkChanged)
        else LegacyConnectivityReceiver(cm, onNetworkChanged)

}
