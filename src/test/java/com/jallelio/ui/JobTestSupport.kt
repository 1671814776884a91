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
 * manager starts with a network that lacks the internet and validated capabilities, so the app (and WorkManager's
 * network constraint) would think it is offline.
 */
fun online(app: android.app.Application) {
    val cm = app.getSystemService(android.net.ConnectivityManager::class.java)
    val caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
    org.robolectric.Shadows.shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
    org.robolectric.Shadows.shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    org.robolectric.Shadows.shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI)
    val network = cm.activeNetwork!!
    org.robolectric.Shadows.shadowOf(cm).setNetworkCapabilities(network, caps)
    // The app registers its network callback on a background thread at start (its first report may still say
    // offline); once it is there, report the network to it and wait until the app has taken it in.
    val main = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper())
    val end = System.currentTimeMillis() + 10_000
    while (org.robolectric.Shadows.shadowOf(cm).networkCallbacks.isEmpty() && System.currentTimeMillis() < end) { Thread.sleep(20); main.idle() }
    org.robolectric.Shadows.shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(network, caps) }
    while (!(com.jallelio.v3.provider.network.NetworkObserver.isConnected && com.jallelio.api.network.NetworkService.isOnline)
        && System.currentTimeMillis() < end) { Thread.sleep(20); main.idle() }
}

/**
 * The user has granted what the screens with photos and files ask for (storage, camera), on a phone whose
 * storage is mounted (Robolectric starts with it removed, so photo files would land outside the app's FileProvider paths).
 */
fun grantCameraAndFiles(app: android.app.Application) {
    org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA)
    org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED)
}
