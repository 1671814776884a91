/*
 * Drives the login screen from LoginViewModel's loginState: each button, NFC tag and SSO result
 * calls into the view model, and render redraws the screen from whatever state it posts. onCreate
 * picks the first state: a saved bundle wins, then the auto-login extra runs start(), else the
 * credential form is shown at once. NFC tags arrive through onNewIntent because the pending intent
 * targets this activity as single-top, and the SSO web login answers through onActivityResult
 * under REQUEST_SSO_LOGIN. A Success state starts the next screen and finishes this one.
 */
package com.jallelio.view.feature.login

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.jallelio.domain.feature.login.model.LoginError
import com.jallelio.view.compat.navigation.NavigatorInterface
import com.jallelio.view.compat.navigation.Screen
import com.jallelio.v3.provider.content.IntentCreator
import com.jallelio.view.R
import com.jallelio.view.core.GOOGLE_PLAY_STORE_URL
import com.jallelio.view.core.UPDATE_URL
import com.jallelio.view.core.VERSION_NAME
import com.jallelio.view.databinding.LoginActivityBinding
import com.jallelio.view.extensions.hexify
import com.jallelio.view.feature.login.provisioning.ProvisioningActivity
import com.jallelio.view.feature.nfc.NfcReceiverInterface
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The screen after the splash: auto-login with the last session, then username and password, an
 * NFC badge held to the device, or the company's SSO (the e-mail field and the alternate button).
 * A login that succeeds goes on to provisioning when the view model asks for it, else to the
 * what's-new tour; a failed one shows the error card, and an outdated app the update group.
 */
class LoginActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "LoginActivity"

        private const val EXTRA_AUTO_LOGIN = "auto_login"
        /**
         * Request code that marks the SSO web login's result in onActivityResult; results with any
         * other code are not handled there.
         */
        private const val REQUEST_SSO_LOGIN = 41

        /** From the splash: tries the last session before asking for credentials. */
        fun buildInitialIntent(context: Context) = Intent(context, LoginActivity::class.java)
            .putExtra(EXTRA_AUTO_LOGIN, true)

        /** After a logout or an invalid session: a new task that asks for credentials. */
        fun buildIntent(context: Context) = Intent(context, LoginActivity::class.java)
            .putExtra(EXTRA_AUTO_LOGIN, false)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    private val loginViewModel: LoginViewModel by viewModel()
    /**
     * Koin resolves these lazily, on first use, not when the activity is built.
     */
    private val navigator: NavigatorInterface by inject()
    private val nfcReceiver: NfcReceiverInterface by inject()

    private lateinit var binding: LoginActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Badges held to the device while this screen is resumed come back here, in onNewIntent.
        nfcReceiver.bind(this)
        // SINGLE_TOP delivers a tag to this running instance through onNewIntent instead of
        // opening a second copy, and FLAG_MUTABLE lets the system add the tag extra to the intent.
        nfcReceiver.overridePendingIntent(
            PendingIntent.getActivity(
                this, 0,
                Intent(this, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                PendingIntent.FLAG_MUTABLE
            )
        )

        binding.appVersion.text = VERSION_NAME
        binding.loginButton.setOnClickListener {
            // The e-mail is trimmed but the password is sent as typed, so spaces in it count; an
            // empty field becomes an empty string.
            loginViewModel.loginWithCredentials(binding.userEmail.text?.toString().orEmpty().trim(), binding.userPassword.text?.toString().orEmpty())
        }
        binding.alternateLoginButton.setOnClickListener {
            // The SSO path sends only the trimmed e-mail; if the view model answers with
            // ProceedToSsoLogin, render opens the web login.
            loginViewModel.validateSsoLogin(binding.userEmail.text?.toString().orEmpty().trim())
        }
        binding.playStoreButton.setOnClickListener { startActivity(IntentCreator.getActionIntent(GOOGLE_PLAY_STORE_URL)) }
        binding.updateManually.setOnClickListener { startActivity(IntentCreator.getActionIntent(UPDATE_URL)) }

        // Observed with this activity as owner, so updates stop once it is destroyed and a
        // recreated activity gets the current state again.
        loginViewModel.loginState.observe(this) { render(it) }

        // After a configuration change the saved bundle goes to the view model instead of
        // rerunning start() or resetting to the credential form.
        if (savedInstanceState != null) {
            loginViewModel.restoreSavedState(savedInstanceState)
        } else if (intent.getBooleanExtra(EXTRA_AUTO_LOGIN, false)) {
            loginViewModel.start()
        } else {
            // Without the extra, from buildIntent or any intent lacking it, the default false
            // skips auto-login and shows the credential form directly.
            loginViewModel.loginState.value = LoginState.RequestCredentials
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The view model's bundle is merged into the activity's own; restoreSavedState in onCreate
        // later receives this same bundle.
        outState.putAll(loginViewModel.onSaveState())
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Intents without a tag extra, and a null intent, are ignored.
        val tag = intent?.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG) ?: return
        // The tag id bytes become upper-case hex, e.g. bytes 0x04 and 0xA1 give "04A1", and that
        // string is what the NFC login sends.
        loginViewModel.loginWithNfc(tag.id.hexify())
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes are left to the superclass call above.
        if (requestCode == REQUEST_SSO_LOGIN) {
            // A cancelled web login carries no token and fails as INVALID_SSO_LOGIN.
            loginViewModel.loginWithSso(if (resultCode == Activity.RESULT_OK) data?.getStringExtra(LoginSsoActivity.RESULT_EXTRA_TOKEN) else null)
        }
    }

    /**
     * Sets every visibility on each call, so any state can follow any other. Both login buttons
     * are disabled while Processing, which blocks a second attempt. A failure shows the error
     * card, except UPGRADE_REQUIRED, which shows the update group instead.
     */
    private fun render(state: LoginState) {
        val processing = state is LoginState.Processing
        binding.loginButton.isEnabled = !processing
        binding.alternateLoginButton.isEnabled = !processing
        binding.errorCard.root.visibility = if (state is LoginState.Failed && state.error != LoginError.UPGRADE_REQUIRED) android.view.View.VISIBLE else android.view.View.GONE
        binding.updateGroup.visibility = if (state is LoginState.Failed && state.error == LoginError.UPGRADE_REQUIRED) android.view.View.VISIBLE else android.view.View.GONE
        // Reads the update group's visibility just set above, so it must stay after that line;
        // e.g. Failed(UPGRADE_REQUIRED) shows the update group and hides the login form, and
        // Success hides the form too.
        binding.loginGroup.visibility = if (state is LoginState.Success || binding.updateGroup.visibility == android.view.View.VISIBLE) android.view.View.GONE else android.view.View.VISIBLE

        // RequestCredentials and Processing need nothing beyond the visibilities and button states
        // already set.
        when (state) {
            is LoginState.RequestCredentials, is LoginState.Processing -> Unit
            is LoginState.ProceedToSsoLogin ->
                @Suppress("DEPRECATION")
                startActivityForResult(LoginSsoActivity.buildIntent(this, state.url, state.email), REQUEST_SSO_LOGIN)
            is LoginState.Success -> {
                binding.welcomeMessage.text = getString(R.string.login_welcome_user, state.firstName)
                // The view model's provisionLocationAwareness flag alone picks provisioning over
                // the welcome screen.
                if (state.provisionLocationAwareness) {
                    startActivity(ProvisioningActivity.buildIntent(this))
                } else {
                    navigator.toScreen(Screen.WELCOME_FROM_LOGIN, this)
                }
                // finish() removes the login screen from the back stack once the next screen has
                // been started.
                finish()
            }
            is LoginState.Failed -> {
                binding.errorCard.errorTitle.setText(R.string.login_error_title)
                // UPGRADE_REQUIRED also gets a message here, though the card stays hidden for it.
                binding.errorCard.errorMessage.setText(messageOf(state.error))
            }
        }
    }

    @StringRes
    private fun messageOf(error: LoginError): Int = when (error) {
        LoginError.NO_INTERNET -> R.string.login_error_no_internet
        LoginError.INVALID_PASSWORD, LoginError.INVALID_CREDENTIALS -> R.string.login_error_invalid_credentials
        LoginError.INVALID_SSO_LOGIN -> R.string.login_error_invalid_sso_login
        LoginError.INVALID_NFC_TAG -> R.string.login_error_invalid_nfc_tag
        LoginError.NO_LAST_SESSION, LoginError.INVALID_SESSION -> R.string.login_error_invalid_session
        LoginError.UPGRADE_REQUIRED -> R.string.view_login_update_message
        LoginError.OTHER -> R.string.login_error_other
    }
}
