/*
 * Tracks connectivity through the connectivity and Wi-Fi state broadcasts. The constructor reads
 * the active network and always reports it once. After register, each broadcast re-reads the
 * active network on the network executor and reports only when the connection flag or type differs
 * from the cached pair. isConnected and networkType hold that last reported pair, so repeated
 * broadcasts for an unchanged network produce no callback.
 */
package com.jallelio.v3.provider.network.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.network.NetworkType
import com.jallelio.v3.provider.os.Executor

private const val TAG = "ConnectivityReceiver"

class LegacyConnectivityReceiver(
    private val connectivityManager: ConnectivityManager,
    private val onNetworkChanged: (isConnected: Boolean, networkType: NetworkType) -> Unit,
) : BroadcastReceiver(), ConnectivityReceiver {

    private var isConnected = false
    private var networkType = NetworkType.NONE

    init {
        val networkInfo = connectivityManager.activeNetworkInfo
        // isConnectedOrConnecting counts a network that is still connecting as connected; a null
        // networkInfo gives false and NONE.
        setNetwork(networkInfo?.isConnectedOrConnecting == true, getNetworkType(networkInfo))
    }

    override fun register(context: Context) {
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        context.registerReceiver(this, filter)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The intent's extras are not used; the active network is queried again instead.
        Executor.postToNetwork {
            val networkInfo = connectivityManager.activeNetworkInfo
            // With no active network a disconnect with NONE is reported.
            if (networkInfo != null) {
                Log.v(TAG, "onReceive | networkInfo=$networkInfo")
                val isConnected = networkInfo.isConnectedOrConnecting
                val networkType = getNetworkType(networkInfo)
                if (this.isConnected != isConnected || this.networkType != networkType) {
                    setNetwork(isConnected, networkType)
                }
            } else if (this.isConnected || this.networkType != NetworkType.NONE) {
                setNetwork(false, NetworkType.NONE)
            }
        }
    }

    private fun setNetwork(isConnected: Boolean, networkType: NetworkType) {
        this.isConnected = isConnected
        this.networkType = networkType
        onNetworkChanged.invoke(isConnected, this.networkType)
    }

    /**
     * Example: TYPE_WIMAX maps to WIFI and TYPE_MOBILE_DUN to CELLULAR, while ethernet or any
     * other type maps to OTHER.
     */
    private fun getNetworkType(networkInfo: NetworkInfo?) = when (networkInfo?.type) {
        ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_WIMAX -> NetworkType.WIFI
        ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_MOBILE_DUN -> NetworkType.CELLULAR
        null -> NetworkType.NONE
        else -> NetworkType.OTHER
    }

}
