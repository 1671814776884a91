/*
 * Tracks connectivity with ConnectivityManager network callbacks for Wi-Fi, cellular and ethernet
 * networks. Each network seen in onCapabilitiesChanged is recorded in networkMap, and its latest
 * capabilities decide the reported flag and type. onLost removes the entry and falls back to a
 * remaining network. The constructor seeds the state by calling onCapabilitiesChanged for the
 * active network, so the map may already hold it before register. Reports go through setNetwork
 * only when the cached flag or type changes.
 */
package com.jallelio.v3.provider.network.receivers

import android.annotation.TargetApi
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import com.jallelio.v3.provider.network.NetworkType
import java.util.HashMap

@TargetApi(Build.VERSION_CODES.M)
class NetworkCallbackReceiver(
    private val connectivityManager: ConnectivityManager,
    private val onNetworkChanged: (isConnected: Boolean, networkType: NetworkType) -> Unit,
) : ConnectivityManager.NetworkCallback(), ConnectivityReceiver {

    private var isConnected = false
    /**
     * Holds the type recorded when each network was first seen; later capability changes never
     * update an entry.
     */
    private val networkMap: HashMap<Network, NetworkType> = hashMapOf()
    private var networkType = NetworkType.NONE

    init {
        // Without an active network or its capabilities nothing is reported here, so the state
        // stays false and NONE until a callback arrives.
        connectivityManager.activeNetwork?.let { activeNetwork ->
            connectivityManager.getNetworkCapabilities(activeNetwork)?.let { networkCapabilities ->
                onCapabilitiesChanged(activeNetwork, networkCapabilities)
            }
        }
    }

    override fun register(context: Context) {
        val builder = NetworkRequest.Builder()
        // A request with several transport types is satisfied by a network having any one of them.
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        builder.addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
        connectivityManager.registerNetworkCallback(builder.build(), this)
    }

    /**
     * The state drops to NONE only after every tracked network is lost; losing one of several
     * reports the type of a remaining network, preferring the active one.
     */
    override fun onLost(network: Network) {
        networkMap.remove(network)
        if (networkMap.isEmpty()) {
            setNetwork(false, NetworkType.NONE)
        } else {
            val activeNetwork = connectivityManager.activeNetwork
            // If the active network is not tracked, the first HashMap value is taken, whose order
            // is unspecified. Example: Wi-Fi and cellular are tracked, Wi-Fi is lost and cellular
            // is active, so CELLULAR is reported with the cached connection flag.
            val remainingType = networkMap[activeNetwork] ?: networkMap.values.first()
            if (this.networkType != remainingType) {
                setNetwork(isConnected, remainingType)
            }
        }
    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities,
    ) {
        // The flag rests on the internet capability alone, not on whether the network is
        // validated.
        val isConnected = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        val networkType = getNetworkType(networkCapabilities)
        if (!networkMap.containsKey(network)) {
            networkMap[network] = networkType
        }
        // Example: the cached pair is true/WIFI and a cellular network with internet arrives, so
        // true/CELLULAR is reported even while Wi-Fi stays up.
        if (this.isConnected != isConnected || this.networkType != networkType) {
            setNetwork(isConnected, networkType)
        }
    }

    private fun setNetwork(isConnected: Boolean, networkType: NetworkType) {
        this.isConnected = isConnected
        this.networkType = networkType
        onNetworkChanged.invoke(isConnected, this.networkType)
    }

    private fun getNetworkType(networkCapabilities: NetworkCapabilities?): NetworkType = when {
        networkCapabilities == null -> NetworkType.NONE
        // A network with both Wi-Fi and cellular transports is reported as WIFI because that check
        // comes first; ethernet falls to OTHER.
        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELLULAR
        else -> NetworkType.OTHER
    }

}
