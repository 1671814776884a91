package com.jallelio.view.feature.login

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import jallelio.activity.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/**
 * Jobs 1 and 2 from the launcher: the splash opens the login screen, which asks for credentials (no
 * last session), and the seeded user's username and password reach the next screen; a wrong password
 * shows the login error. The app reaches the stand-in server through its own server setting (the
 * "api" preferences: host, port, protocol). The classes of the start chain are named by string and
 * the views by resource name, so the test compiles while that chain waits outside the build, and is
 * skipped until it is in.
 */
@RunWith(RobolectricTestRunner::class)
class LoginFromStartTest {

    companion object {
        private lateinit var server: StubServer

        private fun inBuild(name: String) = runCatching { Class.forName(name) }.isSuccess

        @BeforeClass
        @JvmStatic
        fun startServer() {
            assumeTrue("the start chain is not in the build yet",
                inBuild("com.jallelio.Jallelio") && inBuild("com.jallelio.view.feature.login.LoginActivity"))
            server = StubServer.start(0)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            if (::server.isInitialized) server.stop()
        }
    }

    private val app: Application = RuntimeEnvironment.getApplication()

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

    /** Each test starts the app anew, and with it Koin. */
    @After
    fun stopTheApp() = org.koin.core.context.stopKoin()

    @Test
    fun theSeededUserLogsInWithUsernameAndPassword() {
        val login = openLoginFromTheLauncher()
        logIn(login, "ana", "ana123")

        val next = waitFor("the screen after the login") { shadowOf(login).nextStartedActivity }
        assertEquals(true, next.component!!.className.endsWith("WelcomeActivity") || next.component!!.className.endsWith("ProvisioningActivity"))
    }

    @Test
    fun aWrongPasswordShowsTheLoginError() {
        val login = openLoginFromTheLauncher()
        logIn(login, "ana", "wrong")

        val message = waitFor("the login error") {
            login.findViewById<TextView>(id("errorMessage"))?.takeIf { login.findViewById<View>(id("errorCard")).visibility == View.VISIBLE }
        }
        assertEquals(app.getString(R.string.login_error_invalid_credentials), message.text.toString())
    }

    @Suppress("UNCHECKED_CAST")
    private fun openLoginFromTheLauncher(): Activity {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splashClass = Class.forName(launcher.component!!.className) as Class<Activity>
        val splash = Robolectric.buildActivity(splashClass, launcher).setup().get()
        val toLogin: Intent = shadowOf(splash).nextStartedActivity
        val login = Robolectric.buildActivity(Class.forName(toLogin.component!!.className) as Class<Activity>, toLogin).setup().get()
        // No last session: auto-login ends asking for credentials.
        waitFor("the credentials form") { login.findViewById<View>(id("loginButton"))?.takeIf { it.isEnabled && it.isShown } }
        return login
    }

    private fun logIn(login: Activity, username: String, password: String) {
        login.findViewById<View>(id("userEmail")).findViewById<EditText>(id("textInputEditText")).setText(username)
        login.findViewById<View>(id("userPassword")).findViewById<EditText>(id("textInputEditText")).setText(password)
        login.findViewById<View>(id("loginButton")).performClick()
    }

    private fun id(name: String) = app.resources.getIdentifier(name, "id", app.packageName)

    /** Runs the main looper until the app's background work (login delay, HTTP) gives a value. */
    private fun <T> waitFor(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(50)
        }
    }
}
