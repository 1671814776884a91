/*
 * Implements the remote session operations by calling SessionApi through the Http helpers and
 * turning each response into an AuthenticationResult or SsoLoginValidationResult. Credential, NFC,
 * SSO-token and refresh requests go through executeUnauthorizedCall, while session validation uses
 * executeCall with a WorkerMap built from the session's user id. Every authentication response
 * passes through handleAuthenticationResponse, which maps status codes to a LoginError and, on
 * success, hands the body to SessionMapper. Each caller chooses the error used for a 401, so
 * rejected credentials, NFC tags, SSO logins and sessions are reported differently.
 */
package com.jallelio.v3.core.session.remote

import com.github.jasminb.jsonapi.JSONAPIDocument
import com.jallelio.data.core.session.remote.AuthenticationResult
import com.jallelio.data.core.session.remote.SessionRemoteInterface
import com.jallelio.domain.core.session.model.AccessTokens
import com.jallelio.domain.core.session.model.SessionData
import com.jallelio.domain.feature.login.model.LoginError
import com.jallelio.domain.feature.login.model.SsoLoginValidationResult
import com.jallelio.v3.core.session.mapper.SessionMapper
import com.jallelio.v3.feature.api.Http
import com.jallelio.v3.feature.worker.WorkerMap
import com.jallelio.v3.provider.json.Serializer

internal class SessionEndpoint(
    private val api: SessionApi,
    private val mapper: SessionMapper,
    private val ssoLoginUrl: String
) : SessionRemoteInterface {

    override fun authenticateWithCredentials(username: String, password: String): AuthenticationResult {
        return handleAuthenticationResponse(
            response = Http.executeUnauthorizedCall { api.loginCredentials(username, password) },
            unauthorizedLoginError = LoginError.INVALID_CREDENTIALS
        )
    }

    override fun authenticateWithNfc(nfcTag: String): AuthenticationResult {
        return handleAuthenticationResponse(
            response = Http.executeUnauthorizedCall { api.loginNfc(nfcTag) },
            unauthorizedLoginError = LoginError.INVALID_NFC_TAG
        )
    }

    /**
     * The token is expected to be JSON with a refresh_token field; if Serializer yields null, no
     * request is sent and INVALID_SSO_LOGIN is returned at once, otherwise the refresh token is
     * exchanged like in refreshTokens but with the SSO error for a 401.
     */
    override fun authenticateWithSsoToken(token: String): AuthenticationResult {
        val data: SsoSessionData = Serializer.toClass(token, SsoSessionData::class.java)
            ?: return AuthenticationResult.Failure(LoginError.INVALID_SSO_LOGIN)
        return handleAuthenticationResponse(
            response = Http.executeUnauthorizedCall { api.refreshToken(data.refreshToken) },
            unauthorizedLoginError = LoginError.INVALID_SSO_LOGIN
        )
    }

    /**
     * Only this path passes existing tokens to the mapper; the other authentication calls leave
     * tokens null.
     */
    override fun validateSession(session: SessionData): AuthenticationResult {
        return handleAuthenticationResponse(
            response = Http.executeCall(WorkerMap(session.user.id)) { api.validateSession(it) },
            tokens = session.tokens,
            unauthorizedLoginError = LoginError.INVALID_SESSION
        )
    }

    /**
     * No session is created here: success only returns the configured SSO URL with the email, and
     * both 404 and 401 mean the email cannot use SSO.
     */
    override fun validateSsoLogin(email: String): SsoLoginValidationResult {
        val response = Http.executeUnauthorizedCall { api.validateSsoLogin(email) }
        return if (response.isSuccessful)
            SsoLoginValidationResult.Success(url = ssoLoginUrl, email = email)
        else
            SsoLoginValidationResult.Error(
                error = when (response.code) {
                    Http.StatusCode.NOT_FOUND, Http.StatusCode.UNAUTHORIZED ->
                        LoginError.INVALID_SSO_LOGIN

                    Http.StatusCode.NO_INTERNET -> LoginError.NO_INTERNET

                    Http.StatusCode.UPGRADE_REQUIRED -> LoginError.UPGRADE_REQUIRED

                    else -> LoginError.OTHER
                }
            )
    }

    override fun refreshTokens(refreshToken: String): AuthenticationResult {
        return handleAuthenticationResponse(
            response = Http.executeUnauthorizedCall { api.refreshToken(refreshToken) },
            unauthorizedLoginError = LoginError.INVALID_SESSION
        )
    }

    private fun handleAuthenticationResponse(
        response: Http.Response<JSONAPIDocument<SessionJson>>,
        tokens: AccessTokens? = null,
        unauthorizedLoginError: LoginError
    ): AuthenticationResult {
        // A null result means success. For example, 200 with no body resource gives
        // INVALID_SESSION, 401 from a credential login gives INVALID_CREDENTIALS, and 500 gives
        // OTHER.
        val loginError = when (response.code) {
            Http.StatusCode.OK ->
                if (response.body?.get() == null) LoginError.INVALID_SESSION
                else null

            Http.StatusCode.UNAUTHORIZED -> unauthorizedLoginError

            Http.StatusCode.NO_INTERNET -> LoginError.NO_INTERNET

            Http.StatusCode.UPGRADE_REQUIRED -> LoginError.UPGRADE_REQUIRED

            else -> LoginError.OTHER
        }

        return if (loginError == null) {
            // The non-null assertion holds because the OK branch above already returned
            // INVALID_SESSION when the resource was missing.
            val sessionResource = response.body?.get()!!

            val sessionData = mapper.toDomainModel(
                json = sessionResource,
                accessTokens = tokens
            )

            AuthenticationResult.Success(
                session = sessionData
            )
        } else
            AuthenticationResult.Failure(
                error = loginError
            )
    }
}
