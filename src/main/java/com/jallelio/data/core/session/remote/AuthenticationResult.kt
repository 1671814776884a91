/*
 * Carries an authentication outcome as either a session or a LoginError, so SessionRepository can
 * match both cases exhaustively with when.
 */
package com.jallelio.data.core.session.remote

import com.jallelio.domain.core.session.model.SessionData
import com.jallelio.domain.feature.login.model.LoginError

/**
 * Authentication result.
 */
sealed class AuthenticationResult {
    data class Success(val session: SessionData) : AuthenticationResult()

    data class Failure(val error: LoginError) : AuthenticationResult()
}
