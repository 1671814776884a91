package com.jallelio

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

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

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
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
        // What the manifest's androidx.startup provider does on a device; Robolectric runs no providers.
        androidx.startup.AppInitializer.getInstance(app).initializeComponent(androidx.work.WorkManagerInitializer::class.java)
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

    fun id(name: String) = app.resources.getIdentifier(name, "id", app.packageName)

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the app's background work (HTTP, database, workers) gives a value. */
    fun <T> waitFor(what: String, seconds: Int = 20, value: () -> T?): T {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(50)
        }
    }
}
