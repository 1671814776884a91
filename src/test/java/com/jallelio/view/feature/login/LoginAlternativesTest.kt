package com.jallelio.view.feature.login

import android.app.Activity
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.jallelio.FromStart
import jallelio.activity.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 3 and 4: the login screen's NFC badge and company SSO logins, and the errors they show. */
@RunWith(RobolectricTestRunner::class)
class LoginAlternativesTest : FromStart() {

    @Test
    fun logsInByHoldingAnNfcBadge() {
        val login = openLogin()
        holdBadge(login, byteArrayOf(0x04, 0xAA.toByte(), 0x00, 0x02))

        assertEquals("Welcome, Bruno Costa", waitFor("the welcome") { welcome(login) })
        waitFor("the screen after the login") { shadowOf(login).nextStartedActivity }
    }

    @Test
    fun anUnknownBadgeShowsTheBadgeError() {
        val login = openLogin()
        holdBadge(login, byteArrayOf(0x04, 0x00, 0x00, 0x09))

        assertEquals(app.getString(R.string.login_error_invalid_nfc_tag), waitFor("the badge error") { error(login) })
    }

    @Test
    fun logsInWithTheCompanySso() {
        val login = openLogin()
        email(login, "carla@manutencoes.test")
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
        email(login, "ana@manutencoes.test")
        click(login, "alternateLoginButton")

        assertEquals(app.getString(R.string.login_error_invalid_sso_login), waitFor("the SSO error") { error(login) })
    }

    /** The badge reaches the screen as the foreground dispatch delivers it: a new intent carrying the tag. */
    private fun holdBadge(login: Activity, id: ByteArray) {
        val create = Tag::class.java.methods.first { it.name == "createMockTag" }
        val tag = create.invoke(null, id, IntArray(0), arrayOf<Bundle>(), *(if (create.parameterCount == 4) arrayOf(0L) else arrayOf())) as Tag
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(login,
            Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag))
    }

    private fun email(login: Activity, text: String) =
        login.findViewById<View>(id("userEmail")).findViewById<EditText>(id("textInputEditText")).setText(text)

    private fun welcome(login: Activity) = login.findViewById<TextView>(id("welcomeMessage")).text.toString().takeIf { it.startsWith("Welcome,") }

    private fun error(login: Activity) = login.findViewById<TextView>(id("errorMessage"))
        .takeIf { login.findViewById<View>(id("errorCard")).visibility == View.VISIBLE }?.text?.toString()
}
