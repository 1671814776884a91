/*
 * Models each step of login: asking for credentials, processing, handing off to SSO with a URL and
 * email, success, or failure carrying a LoginError.
 */
package com.jallelio.view.feature.login

import com.jallelio.domain.feature.login.model.LoginError

import java.io.Serializable

sealed class LoginState : Serializable {

    object RequestCredentials : LoginState()

    object Processing : LoginState()

    data class ProceedToSsoLogin(val url: String, val email: String) : LoginState()

    data class Success(val firstName: String, val provisionLocationAwareness: Boolean) : LoginState()

    data class Failed(val error: LoginError) : LoginState()
}
