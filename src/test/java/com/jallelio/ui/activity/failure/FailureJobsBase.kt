package com.jallelio.ui.activity.failure

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jallelio.FromStart
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** What the failure job tests share: the device's network, the rows a list shows. */
abstract class FailureJobsBase : FromStart() {

    /**
     * Each test is a new app start, but the tests share one JVM, and so the app's process-wide objects:
     * Http and EndpointManager's endpoints keep the APIService (and with it the session database) that
     * the first start's Koin gave them. A device starts a new process; here their Koin lookups start over.
     */
    @org.junit.Before
    fun forgetTheLastStartsApiService() {
        resetKoinLazy(com.jallelio.v3.feature.api.Http::class.java, null)
        val endpoints = com.jallelio.v3.repository.core.app.remote.EndpointManager
        endpoints.javaClass.declaredFields.filter { com.jallelio.v3.repository.core.app.remote.endpoint.BaseEndpoint::class.java.isAssignableFrom(it.type) }
            .forEach { f -> resetKoinLazy(com.jallelio.v3.repository.core.app.remote.endpoint.BaseEndpoint::class.java, f.apply { isAccessible = true }.get(endpoints)) }
    }

    private fun resetKoinLazy(owner: Class<*>, instance: Any?) {
        val lazy = owner.getDeclaredField("apiService\$delegate").apply { isAccessible = true }.get(instance)
        val getApi: () -> Any = { org.koin.java.KoinJavaComponent.get<com.jallelio.v3.feature.api.APIService>(com.jallelio.v3.feature.api.APIService::class.java) }
        lazy.javaClass.getDeclaredField("initializer").apply { isAccessible = true }.set(lazy, getApi)
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null))
    }

    /** The device's network up, as a connected Wi-Fi reports it to the app's network callback. */
    fun networkUp() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, caps) }
    }

    /** Like waitFor, and lets the main looper's clock run on, for what the app posts with a delay. */
    fun <T> waitLong(what: String, value: () -> T?): T = waitFor(what) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250))
        value()
    }

    /** The texts of each row a list lays out. */
    fun rows(list: RecyclerView?): List<String> = list?.let { rv ->
        rv.measure(0, 0); rv.layout(0, 0, 1080, 6000)
        (0 until rv.childCount).map { textsOf(rv.getChildAt(it)).joinToString("|") }
    } ?: emptyList()

    fun textsOf(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { textsOf(v.getChildAt(it)) }
        else -> emptyList()
    }
}
