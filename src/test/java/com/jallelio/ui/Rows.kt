package com.jallelio.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** All the text a list row shows, for rows whose views carry no ids (data-bound rows). */
fun texts(v: View): String = when (v) {
    is TextView -> v.text.toString()
    is ViewGroup -> (0 until v.childCount).joinToString(" ") { texts(v.getChildAt(it)) }
    else -> ""
}

/** The shown row of a list (RecyclerView or ListView) whose text holds [text]. */
fun ViewGroup.rowWith(text: String): View? = (0 until childCount).map { getChildAt(it) }.firstOrNull { texts(it).contains(text) }

/**
 * The device on a network with internet, as a phone on Wi-Fi reports it: Robolectric's connectivity
 * manager starts with a network that lacks the internet capability, so the app would think it is offline.
 */
fun online(app: android.app.Application) {
    val cm = app.getSystemService(android.net.ConnectivityManager::class.java)
    val caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
    org.robolectric.Shadows.shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
    org.robolectric.Shadows.shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI)
    val network = cm.activeNetwork!!
    org.robolectric.Shadows.shadowOf(cm).setNetworkCapabilities(network, caps)
    // The app registers its network callback on a background thread at start: report to it once it is there.
    val end = System.currentTimeMillis() + 10_000
    while (!com.jallelio.v3.provider.network.NetworkObserver.isConnected && System.currentTimeMillis() < end) {
        org.robolectric.Shadows.shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(network, caps) }
        Thread.sleep(20)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
    }
}
