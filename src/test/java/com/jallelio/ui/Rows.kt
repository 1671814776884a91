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
    // The app registers its network callback on a background thread at start: report to it once it is there.
    val end = System.currentTimeMillis() + 10_000
    while (!com.jallelio.v3.provider.network.NetworkObserver.isConnected && System.currentTimeMillis() < end) {
        org.robolectric.Shadows.shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(network, caps) }
        Thread.sleep(20)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
    }
}

/**
 * What a new process would have: `Http` (a Kotlin object) resolves its APIService from Koin once per JVM, so
 * after an earlier app start in this JVM it still holds that start's APIService (its request records, tokens
 * and server port). Each test starts the app and Koin anew; this lets `Http` resolve again from the new Koin.
 */
fun freshHttp() {
    val lazy = com.jallelio.v3.feature.api.Http::class.java.getDeclaredField("apiService\$delegate")
        .apply { isAccessible = true }.get(com.jallelio.v3.feature.api.Http)
    val unset = Class.forName("kotlin.UNINITIALIZED_VALUE").getDeclaredField("INSTANCE").get(null)
    lazy.javaClass.getDeclaredField("initializer").apply { isAccessible = true }
        .set(lazy, { org.koin.java.KoinJavaComponent.get<com.jallelio.v3.feature.api.APIService>(com.jallelio.v3.feature.api.APIService::class.java) })
    lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, unset)
}

/** The user has granted what the screens with photos and files ask for (storage, camera). */
fun grantCameraAndFiles(app: android.app.Application) = org.robolectric.Shadows.shadowOf(app)
    .grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA)
