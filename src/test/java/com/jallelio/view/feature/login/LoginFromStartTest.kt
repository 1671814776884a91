package com.jallelio.view.feature.login

import android.view.View
import android.widget.TextView
import com.jallelio.FromStart
import jallelio.activity.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * From the launcher: the splash opens the login screen, which asks for credentials (no
 * last session), and the seeded user's username and password reach the next screen; a wrong password
 * shows the login error.
 */
@RunWith(RobolectricTestRunner::class)
class LoginFromStartTest : FromStart() {

    @Test
    fun theSeededUserLogsInWithUsernameAndPassword() {
        val login = openLogin()
        enterCredentials(login, "ana", "ana123")

        val next = waitFor("the screen after the login") { shadowOf(login).nextStartedActivity }.component!!.className
        assertTrue(next, next.endsWith("WelcomeActivity") || next.endsWith("ProvisioningActivity"))
    }

    @Test
    fun aWrongPasswordShowsTheLoginError() {
        val login = openLogin()
        enterCredentials(login, "ana", "wrong")

        val message = waitFor("the login error") {
            login.findViewById<TextView>(id("errorMessage"))?.takeIf { login.findViewById<View>(id("errorCard")).visibility == View.VISIBLE }
        }
        assertEquals(app.getString(R.string.login_error_invalid_credentials), message.text.toString())
    }
}
