package com.jallelio.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonParser
import com.jallelio.FromStart
import com.jallelio.domain.core.DomainModule
import com.jallelio.view.feature.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Jobs 7, 8 and 9: the home menu, logging out from it, and its guard that keeps or sends back to login. */
@RunWith(RobolectricTestRunner::class)
class HomeTest : FromStart() {

    @Test
    fun theHomeShowsTheUserAndTheServersOpenFailures() {
        val home = logIn()
        val open = JsonParser.parseString(server.dump("failures")).asJsonArray
            .count { it.asJsonObject["state"].asString in setOf("WAITING_APPROVAL", "WAITING_RESOLUTION", "IN_RESOLUTION", "PAUSED") }

        assertEquals("Ana Martins\nTechnician", home.findViewById<TextView>(id("tv_main_welcome_left")).text.toString())
        waitFor("the open failures") { text(home, "tv_main_corrective").takeIf { it == "$open failures" } }
        click(home, "iv_main_refresh_failure_numbers")
        waitFor("the refreshed count") { text(home, "tv_main_corrective").takeIf { it == "$open failures" } }
    }

    @Test
    fun loggingOutOpensTheLoginForm() {
        val home = logIn()
        click(home, "rl_main_exit_work")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val login = open(waitFor("the login screen") { shadowOf(app).nextStartedActivity })
        assertEquals(LoginActivity::class.java, login.javaClass)
        waitFor("the credentials form") { login.findViewById<View>(id("loginButton"))?.takeIf { it.isShown } }
        assertEquals(-1L, app.getSharedPreferences("Session", Context.MODE_PRIVATE).getLong("LOGGED_USER_ID", -1))
    }

    @Test
    fun aHomeOpenedWithoutASessionSendsBackToLogin() {
        val home = logIn()
        click(home, "rl_main_exit_work")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the login screen") { shadowOf(app).nextStartedActivity }

        val again = open(android.content.Intent(app, MainActivity::class.java))
        assertTrue(again.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun aStoredSessionStaysSignedInAfterTheAppRestarts() {
        logIn()
        // A new process: nothing loaded, only the stored session.
        DomainModule.isSessionLoaded = false

        val home = open(android.content.Intent(app, MainActivity::class.java))
        assertFalse(home.isFinishing)
        waitFor("the user") { text(home, "tv_main_welcome_left").takeIf { it.startsWith("Ana Martins") } }
    }

    private fun text(activity: android.app.Activity, idName: String) = activity.findViewById<TextView>(id(idName)).text.toString()
}
