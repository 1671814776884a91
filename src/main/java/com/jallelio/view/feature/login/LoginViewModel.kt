/*
 * Holds the login screen's state in one LiveData and updates it from several login flows:
 * automatic login on start, username and password, NFC tag, SSO token, and SSO email validation.
 * Each explicit attempt first posts Processing, then runs its use case, whose callback posts the
 * outcome. Login results go through processLoginResult, which turns success into a Success state
 * (including whether location provisioning is needed) and failure into Failed. The current state
 * can be saved into a Bundle and restored from one.
 */
package com.jallelio.view.feature.login

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jallelio.domain.core.session.feature.Feature
import com.jallelio.domain.core.session.feature.hasFeature
import com.jallelio.domain.feature.login.AutoLoginUseCase
import com.jallelio.domain.feature.login.LoginWithCredentialsUseCase
import com.jallelio.domain.feature.login.LoginWithNfcUseCase
import com.jallelio.domain.feature.login.LoginWithSsoTokenUseCase
import com.jallelio.domain.feature.login.ValidateSsoLoginUseCase
import com.jallelio.domain.feature.login.model.LoginCredentials
import com.jallelio.domain.feature.login.model.LoginError
import com.jallelio.domain.feature.login.model.LoginNfcTag
import com.jallelio.domain.feature.login.model.LoginResult
import com.jallelio.domain.feature.login.model.SsoLoginValidationResult
import com.jallelio.view.annotation.OpenForTesting

/**
 * Bundle key under which onSaveState stores the current login state and restoreSavedState reads it
 * back.
 */
private const val KEY_LOGIN_STATE = "login_state"

@OpenForTesting
class LoginViewModel(
    private val autoLoginUseCase: AutoLoginUseCase,
    private val loginWithCredentialsUseCase: LoginWithCredentialsUseCase,
    private val loginWithNfcUseCase: LoginWithNfcUseCase,
    private val loginWithSsoTokenUseCase: LoginWithSsoTokenUseCase,
    private val validateSsoLoginUseCase: ValidateSsoLoginUseCase,
    private val hasBaseLocationPermissions: Boolean
) : ViewModel() {

    /**
     * Starts as Processing, so the UI shows progress until the auto-login in start() answers.
     */
    val loginState = MutableLiveData<LoginState>(LoginState.Processing)

    internal fun start() {
        autoLoginUseCase.setup(Unit).execute { loginResult: LoginResult ->
            if (loginResult is LoginResult.Failure && loginResult.error == LoginError.NO_LAST_SESSION) {
                loginState.postValue(LoginState.RequestCredentials)
            } else {
                processLoginResult(loginResult)
            }
        }
    }

    fun loginWithCredentials(username: String, password: String) {
        loginState.postValue(LoginState.Processing)
        loginWithCredentialsUseCase
            .setup(LoginCredentials(username = username, password = password))
            .execute { loginResult -> processLoginResult(loginResult) }
    }

    fun loginWithNfc(tag: String) {
        loginState.postValue(LoginState.Processing)
        loginWithNfcUseCase
            .setup(LoginNfcTag(tag))
            .execute { loginResult -> processLoginResult(loginResult) }
    }

    fun loginWithSso(token: String?) {
        // A null or blank token fails at once with INVALID_SSO_LOGIN, without posting Processing
        // or calling the use case.
        if (token.isNullOrBlank()) {
            loginState.postValue(LoginState.Failed(LoginError.INVALID_SSO_LOGIN))
            return
        }

        loginState.postValue(LoginState.Processing)
        loginWithSsoTokenUseCase
            .setup(token)
            .execute { loginResult -> processLoginResult(loginResult) }
    }

    fun validateSsoLogin(email: String) {
        loginState.postValue(LoginState.Processing)

        validateSsoLoginUseCase
            .setup(email)
            .execute { result ->
                val state = when (result) {
                    is SsoLoginValidationResult.Success -> LoginState.ProceedToSsoLogin(result.url, result.email)
                    is SsoLoginValidationResult.Error -> LoginState.Failed(result.error)
                }
                loginState.postValue(state)
            }
    }

    private fun processLoginResult(result: LoginResult) {
        // This local shadows the property, which is why the post below uses this.loginState.
        val loginState = when (result) {
            is LoginResult.Success -> {
                val locationAwarenessProvisioned = result.sessionData.settings.locationAwarenessProvisioned
                val hasFeaturesRequiringLocation = hasFeature(Feature.LOCATION_AWARENESS) || hasFeature(Feature.MAPS)
                val locationAwareness = result.sessionData.settings.locationAwareness
                LoginState.Success(
                    firstName = result.sessionData.user.name,
                    provisionLocationAwareness = hasFeaturesRequiringLocation &&
                        (!locationAwarenessProvisioned || (locationAwareness && !hasBaseLocationPermissions))
                )
            }
            is LoginResult.Failure -> LoginState.Failed(result.error)
        }
        // postValue may be called from any thread and delivers the value on the main thread.
        this.loginState.postValue(loginState)
    }

    internal fun onSaveState(): Bundle = Bundle().apply {
        // Stores whatever the LiveData currently holds, which may be null.
        putSerializable(KEY_LOGIN_STATE, loginState.value)
    }

    internal fun restoreSavedState(bundle: Bundle) {
        (bundle.getSerializable(KEY_LOGIN_STATE) as? LoginState)?.run {
            loginState.value = this
        }
    }
}
