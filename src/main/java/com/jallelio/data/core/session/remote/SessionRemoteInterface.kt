package com.jallelio.data.core.session.remote

import com.jallelio.domain.core.session.model.SessionData
import com.jallelio.domain.feature.login.model.SsoLoginValidationResult

/**
 * An interface to the app's remote API to get, authenticate and refresh tokens.
 */
interface SessionRemoteInterface {
    /**
     * Authenticate the user using the provided credentials against the API.
     */
    fun authenticateWithCredentials(username: String, password: String): AuthenticationResult

    /**
     * Authenticate the user using the provided NFC tag against the API.
     */
    fun authenticateWithNfc(nfcTag: String): AuthenticationResult

    /**
     * Authenticate the user using the provided SSO token against the API.
     */
    fun authenticateWithSsoToken(token: String): AuthenticationResult

    /**
     * Validates the user's session with the API.
     */
    fun validateSession(session: SessionData): AuthenticationResult

    /**
     * Refresh the user's API tokens.
     */
    fun refreshTokens(refreshToken: String): AuthenticationResult

    /**
     * Check if the user should login using an SSO.
     */
    fun validateSsoLogin(email: String): SsoLoginValidationResult
}
