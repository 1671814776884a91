/*
 * Covers two login paths besides username and password: an NFC badge read on the login screen, and
 * the company SSO. SSO hands off to a web activity, which returns a refresh token. Each path has a
 * success test that checks the welcome text and an error test that checks the error card. The
 * welcome and error helpers return null until their text is ready, so waitFor polls them.
 */
package com.jallelio.view.feature.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.jallelio.FromStart
import jallelio.activity.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The login screen's NFC badge and company SSO logins, and the errors they show. */
@RunWith(RobolectricTestRunner::class)
class LoginAlternativesTest : FromStart() {

    @Test
    fun logsInByHoldingAnNfcBadge() {
        val login = openLogin()
        // A known badge id read as a tag through the fixture's readTag; it logs its holder in and
        // the next screen opens.
        readTag(login, "04AA0002")

        assertEquals("Welcome, Bruno Costa", waitFor("the welcome") { welcome(login) })
        waitFor("the screen after the login") { shadowOf(login).nextStartedActivity }
    }

    @Test
    fun anUnknownBadgeShowsTheBadgeError() {
        val login = openLogin()
        // A badge id that matches no user.
        readTag(login, "04000009")

        assertEquals(app.getString(R.string.login_error_invalid_nfc_tag), waitFor("the badge error") { error(login) })
    }

    @Test
    fun logsInWithTheCompanySso() {
        val login = openLogin()
        email(login, "carla@manutencoes.test")
        // The alternate login button starts the SSO activity with the typed email; the shadow
        // captures it instead of launching it.
        click(login, "alternateLoginButton")

        val web = waitFor("the company's login page") { shadowOf(login).nextStartedActivity }
        assertEquals(LoginSsoActivity::class.java.name, web.component!!.className)
        assertEquals("carla@manutencoes.test", web.getStringExtra("email"))
        // The web page (another site) ends by handing back the token its cookie holds.
        shadowOf(login).receiveResult(web, Activity.RESULT_OK,
            Intent().putExtra(LoginSsoActivity.RESULT_EXTRA_TOKEN, """{"refresh_token":"sso-carla-1"}"""))

        assertEquals("Welcome, Carla Reis", waitFor("the welcome") { welcome(login) })
    }

    @Test
    fun anEmailWithoutCompanyLoginShowsTheSsoError() {
        val login = openLogin()
        // This email's company has no SSO login, so the SSO error card is expected.
        email(login, "ana@manutencoes.test")
        click(login, "alternateLoginButton")

        assertEquals(app.getString(R.string.login_error_invalid_sso_login), waitFor("the SSO error") { error(login) })
    }

    private fun email(login: Activity, text: String) =
        login.findViewById<View>(id("userEmail")).findViewById<EditText>(id("textInputEditText")).setText(text)

    /**
     * Returns null until the text starts with "Welcome,", which keeps waitFor polling.
     */
    private fun welcome(login: Activity) = login.findViewById<TextView>(id("welcomeMessage")).text.toString().takeIf { it.startsWith("Welcome,") }

    /**
     * Gives the message only while the error card is visible; while the card is hidden, any old
     * text counts as null.
     */
    private fun error(login: Activity) = login.findViewById<TextView>(id("errorMessage"))
        .takeIf { login.findViewById<View>(id("errorCard")).visibility == View.VISIBLE }?.text?.toString()
}
