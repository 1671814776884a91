/*
 * Logs users in by credentials, NFC tag, SSO token or the last stored session. It asks the remote
 * interface first, then writes a successful session locally before marking it as the logged
 * session. For credentials and NFC, a NO_INTERNET failure falls back to a local session matching
 * the same input, so offline login works only after an earlier online one. refreshTokens
 * serializes refreshes with a semaphore, so callers holding the same stale refresh token trigger
 * one remote call and the rest reuse its stored result.
 */
package com.jallelio.data.core.session

import com.jallelio.data.core.session.local.SessionLocalInterface
import com.jallelio.data.core.session.remote.AuthenticationResult
import com.jallelio.data.core.session.remote.SessionRemoteInterface
import com.jallelio.domain.core.session.model.AccessTokens
import com.jallelio.domain.core.session.model.SessionData
import com.jallelio.domain.feature.login.model.LoginCredentials
import com.jallelio.domain.feature.login.model.LoginError
import com.jallelio.domain.feature.login.model.LoginNfcTag
import com.jallelio.domain.feature.login.model.LoginResult
import com.jallelio.domain.feature.login.model.SsoLoginValidationResult
import com.jallelio.domain.repository.SessionRepositoryInterface
import java.util.concurrent.Semaphore

class SessionRepository(
    private val local: SessionLocalInterface,
    private val remote: SessionRemoteInterface
) : SessionRepositoryInterface {
    /**
     * Starts with Int.MAX_VALUE permits, and refreshTokens takes all of them at once, so the
     * semaphore behaves as an exclusive lock around token refresh.
     */
    private val refreshTokenSemaphore = Semaphore(Int.MAX_VALUE)
    override fun loginWithCredentials(credentials: LoginCredentials): LoginResult {
        return when (val authenticationResult = remote.authenticateWithCredentials(credentials.username, credentials.password)) {
            is AuthenticationResult.Success -> {
                val session = authenticationResult.session
                local.upsertSession(session)
                // Stored so a later offline attempt can find this session through
                // getSessionForCredentials.
                local.upsertUserCredentials(session.user.id, credentials.username, credentials.password)
                local.setLoggedSession(session)
                LoginResult.Success(session)
            }

            is AuthenticationResult.Failure -> {
                val error = authenticationResult.error
                // Only a missing connection falls back to local data; any other error, such as
                // rejected credentials, is returned as is.
                if (error == LoginError.NO_INTERNET) {
                    // No internet, try to find a local session
                    local.getSessionForCredentials(credentials.username, credentials.password)?.let { session ->
                        local.setLoggedSession(session)
                        LoginResult.Success(session)
                    } ?: LoginResult.Failure(error)
                } else {
                    LoginResult.Failure(error)
                }
            }
        }
    }

    override fun loginWithNfc(nfcTag: LoginNfcTag): LoginResult {
        return when (val authenticationResult = remote.authenticateWithNfc(nfcTag.id)) {
            is AuthenticationResult.Success -> {
                val session = authenticationResult.session
                local.upsertSession(session)
                // Stored so an offline NFC login can match this tag through getSessionForNfc.
                local.upsertUserNfcTag(session.user.id, nfcTag.id)
                local.setLoggedSession(session)
                LoginResult.Success(session)
            }

            is AuthenticationResult.Failure -> {
                val error = authenticationResult.error
                if (error == LoginError.NO_INTERNET) {
                    local.getSessionForNfc(nfcTag.id)?.let { session ->
                        local.setLoggedSession(session)
                        LoginResult.Success(session)
                    } ?: LoginResult.Failure(error)
                } else {
                    LoginResult.Failure(error)
                }
            }
        }
    }

    /**
     * SSO login has no offline fallback, and every remote failure is returned directly.
     */
    override fun loginWithSsoToken(token: String): LoginResult {
        return when (val authenticationResult = remote.authenticateWithSsoToken(token)) {
            is AuthenticationResult.Success -> {
                val session = authenticationResult.session
                local.upsertSession(session)
                local.setLoggedSession(session)
                LoginResult.Success(session)
            }

            is AuthenticationResult.Failure -> {
                val error = authenticationResult.error
                LoginResult.Failure(error)
            }
        }
    }

    /**
     * Returns the remote's session when validation succeeds, or the stored session unchanged when
     * offline; other errors fail. With no stored session the result is NO_LAST_SESSION.
     */
    override fun loginLastUser(): LoginResult {
        return local.getLastSession()?.let { session ->
            when (val validationResult = remote.validateSession(session)) {
                is AuthenticationResult.Success -> {
                    LoginResult.Success(validationResult.session)
                }

                is AuthenticationResult.Failure -> {
                    val error = validationResult.error
                    if (error == LoginError.NO_INTERNET) {
                        LoginResult.Success(session)
                    } else {
                        LoginResult.Failure(error)
                    }
                }
            }
        } ?: LoginResult.Failure(LoginError.NO_LAST_SESSION)
    }

    /**
     * Skips remote validation and returns the stored session as is.
     */
    override fun fastLoginLastUser(): LoginResult {
        return local.getLastSession()?.let { session ->
            LoginResult.Success(session)
        } ?: LoginResult.Failure(LoginError.NO_LAST_SESSION)
    }

    override fun refreshTokens(userId: Long): AccessTokens? {
        // Read before locking so a refresh done by another thread can be detected. For example,
        // threads A and B both read token R; A refreshes to R2; B then locks, sees R2 instead of
        // R, and returns the stored tokens without calling the remote.
        val refreshTokenBeforeLock = local.getAccessTokens(userId)?.refreshToken
        var tokens: AccessTokens? = null
        try {
            refreshTokenSemaphore.acquire(Int.MAX_VALUE)
            tokens = local.getAccessTokens(userId)
            // Returns null when no tokens or refresh token are stored; the finally block still
            // runs.
            val refreshToken = tokens?.refreshToken ?: return null
            if (refreshTokenBeforeLock == refreshToken) {
                tokens = when (val result = remote.refreshTokens(refreshToken)) {
                    is AuthenticationResult.Success -> {
                        local.updateTokens(userId, result.session.tokens)
                        result.session.tokens
                    }

                    is AuthenticationResult.Failure -> null
                }
            }
        } finally {
            // Releases however many permits are missing rather than a fixed count; after a full
            // acquire that is Int.MAX_VALUE.
            val availablePermits = refreshTokenSemaphore.availablePermits()
            val releaseCount = Int.MAX_VALUE - availablePermits
            refreshTokenSemaphore.release(releaseCount)
        }
        return tokens
    }

    override fun getAccessTokens(userId: Long): AccessTokens? {
        return local.getAccessTokens(userId)
    }

    /**
     * Same local lookup that loginLastUser and fastLoginLastUser rely on.
     */
    override fun getCurrentSession(): SessionData? {
        return local.getLastSession()
    }

    override fun validateSsoLogin(email: String): SsoLoginValidationResult {
        return remote.validateSsoLogin(email)
    }

    override fun logoutCurrentSession() {
        local.logoutCurrentSession()
    }
}
