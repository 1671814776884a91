package com.jallelio

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.test.platform.app.InstrumentationRegistry
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.trackers.Trackers
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.jallelio.api.deserializer.DeserializerService
import com.jallelio.api.network.NetworkService
import com.jallelio.v3.feature.api.APIService
import com.jallelio.v3.provider.network.NetworkObserver
import com.jallelio.v3.feature.api.Http
import com.jallelio.v3.repository.core.app.remote.EndpointManager
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.koin.java.KoinJavaComponent
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.StubServer
import java.time.Duration

/**
 * Base of the job tests: the app as it starts from its launcher, pointed at stubs/server through its own
 * server setting (the "api" preferences), logged in through the login screen. Each test starts the app,
 * and with it Koin, anew; the server lives for the test class.
 */
abstract class FromStart {

    companion object {
        lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer.start(0)
        }

        /**
         * Each class runs in its own JVM, which exits after this. The databases the app opened and dropped are closed
         * by their finalizers in native SQLite: these run here, so that none runs while the exiting JVM unloads it.
         */
        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.gc()
            System.runFinalization()
        }
    }

    val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun pointTheAppAtTheServer() {
        app.getSharedPreferences("api", Context.MODE_PRIVATE).edit()
            .putString("host", "127.0.0.1")
            .putString("port", server.port().toString())
            .putString("portLegacy", server.port().toString())
            .putString("protocol", "http")
            .commit()
        newProcessOnline()
    }

    /**
     * What a new process of the app has on a phone online:
     * - the network connected and validated, as Wi-Fi is: Robolectric's default network is not validated,
     *   and from API 26 WorkManager's CONNECTED constraint waits for a validated one; the app's network
     *   callback (NetworkObserver, registered at its start) is told, as the system tells it;
     * - its own WorkManager and constraint trackers, as the manifest's startup provider gives each process
     *   (Robolectric runs no providers, and WorkManager keeps them in statics bound to the first test's app);
     * - the APIService of this app's Koin in `Http` and `EndpointManager`'s endpoints: these objects resolve
     *   it once per process, so in a later test of the same JVM they would hold the first test's;
     * - FileProvider's roots read anew, as it keeps them in a static cache with the first test's folders.
     */
    private fun newProcessOnline() {
        online()

        Trackers::class.java.getDeclaredMethod("setInstance", Trackers::class.java).invoke(null, null)
        val configuration = Configuration.Builder().build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, configuration, WorkManagerTaskExecutor(configuration.taskExecutor)))

        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()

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

    /**
     * The device's network: a Wi-Fi with internet, validated (or one without internet), reported to the app's
     * network callbacks (the login registers them anew), once the app has taken it in.
     */
    fun online(internet: Boolean = true) {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        if (internet) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        if (internet) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        waitFor("the app's network callback") { shadowOf(connectivity).networkCallbacks.takeIf { it.isNotEmpty() } }
            .forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, capabilities) }
        // NetworkService builds its clients with the app's JSON parsers, which the app's start sets up after the callback.
        waitFor("the app's JSON parsers") { runCatching { DeserializerService.gson }.getOrNull() }
        waitFor("the app online=$internet") { (NetworkObserver.isConnected == internet && NetworkService.isOnline == internet).takeIf { it } }
    }

    /** The first sync after the login (its worker) done: what it pulls is stored on the phone. */
    fun firstSync() = waitFor("the first sync") {
        WorkManager.getInstance(app).getWorkInfosForUniqueWork("Initial sync").get().firstOrNull { it.state == WorkInfo.State.SUCCEEDED }
    }

    @After
    fun stopTheApp() = org.koin.core.context.stopKoin()

    /** Launcher → splash → login screen with its credentials form shown. */
    fun openLogin(): Activity {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = open(launcher)
        val login = next(splash)
        waitFor("the credentials form") { login.findViewById<View>(id("loginButton"))?.takeIf { it.isEnabled && it.isShown } }
        return login
    }

    fun enterCredentials(login: Activity, username: String, password: String) {
        login.findViewById<View>(id("userEmail")).findViewById<EditText>(id("textInputEditText")).setText(username)
        login.findViewById<View>(id("userPassword")).findViewById<EditText>(id("textInputEditText")).setText(password)
        login.findViewById<View>(id("loginButton")).performClick()
    }

    /** Logs in through the login screen and follows the app (provisioning, what's-new tour) to the home screen. */
    fun logIn(username: String = "ana", password: String = "ana123"): Activity {
        val login = openLogin()
        enterCredentials(login, username, password)
        var screen = waitFor("the screen after the login") { shadowOf(login).nextStartedActivity }.let { open(it) }
        while (!screen.javaClass.name.endsWith("MainActivity")) {
            val current = screen
            when {
                current.javaClass.simpleName == "ProvisioningActivity" -> click(current, "rejectShareLocationButton")
                !current.isFinishing -> click(current, "btn_skip")
            }
            screen = waitFor("the screen after ${current.javaClass.simpleName}") { shadowOf(current).nextStartedActivity }.let { open(it) }
        }
        return screen
    }

    /** Starts the activity that an intent names, as the system would, through its resumed state. */
    @Suppress("UNCHECKED_CAST")
    fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /** The activity that a screen started, opened. */
    fun next(from: Activity): Activity = open(waitFor("an activity started by ${from.javaClass.simpleName}") { shadowOf(from).nextStartedActivity })

    fun click(activity: Activity, idName: String) {
        waitFor("view $idName") { activity.findViewById<View>(id(idName)) }.performClick()
        idle()
    }

    /** A tag the NFC reader hands to the screen in front, as its foreground dispatch does. */
    fun readTag(screen: Activity, hex: String) {
        val id = hex.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        val tag = Tag::class.java.getMethod("createMockTag", ByteArray::class.java, IntArray::class.java, Array<Bundle>::class.java, Long::class.java)
            .invoke(null, id, intArrayOf(), arrayOf<Bundle>(), 0L) as Tag
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(screen, Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag))
        idle()
    }

    /** Lets the screens' delayed work (the element screen's refresh a second after the server's answer) come due. */
    fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    fun id(name: String) = app.resources.getIdentifier(name, "id", app.packageName)

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Runs the main looper until the app's background work (HTTP, database, workers) gives a value. The time
     * allowed is for a slow, busy machine (the first screens of a JVM load their classes within it).
     */
    fun <T> waitFor(what: String, seconds: Int = 60, value: () -> T?): T {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(50)
        }
    }
}
