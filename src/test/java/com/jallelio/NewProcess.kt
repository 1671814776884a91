package com.jallelio

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.trackers.Trackers
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.jallelio.v3.feature.api.APIService
import com.jallelio.v3.feature.api.Http
import com.jallelio.v3.repository.core.app.remote.EndpointManager
import org.koin.java.KoinJavaComponent
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * What a new process of the app has on a phone online, for a test whose app runs background work:
 * - the network connected and validated, as Wi-Fi is: Robolectric's default network is not validated,
 *   and from API 26 WorkManager's CONNECTED constraint waits for a validated one; the app's network
 *   callback is told, as the system tells it of a network's capabilities;
 * - its own WorkManager and constraint trackers, as the manifest's startup provider gives each process:
 *   WorkManager keeps them in static fields across the tests of a JVM, bound to the first test's app;
 * - the APIService of this app's Koin in `Http` and `EndpointManager`'s endpoints: these objects resolve it
 *   once per process, so in a later test of the same JVM they would still hold the first test's (its
 *   server address, database and session).
 * Call first in the test, before the app starts its work.
 */
fun FromStart.newProcessOnline() {
    val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    // The app's network callback (NetworkObserver, registered at its start) hears of it as from the system.
    waitFor("the app's network callback") { shadowOf(connectivity).networkCallbacks.takeIf { it.isNotEmpty() } }
        .forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, capabilities) }

    Trackers::class.java.getDeclaredMethod("setInstance", Trackers::class.java).invoke(null, null)
    val configuration = Configuration.Builder().build()
    WorkManagerImpl.setDelegate(WorkManagerImpl(app, configuration, WorkManagerTaskExecutor(configuration.taskExecutor)))

    val apiService = KoinJavaComponent.get(APIService::class.java)
    val holders = listOf<Any>(Http) + EndpointManager::class.java.declaredFields.filter { it.name != "INSTANCE" }
        .map { it.apply { isAccessible = true }.get(null) }
    for (holder in holders) {
        generateSequence<Class<*>>(holder.javaClass) { it.superclass }.flatMap { it.declaredFields.asSequence() }
            .filter { it.name == "apiService\$delegate" }
            .forEach { field ->
                val lazy = field.apply { isAccessible = true }.get(holder)
                lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, apiService)
            }
    }
}
