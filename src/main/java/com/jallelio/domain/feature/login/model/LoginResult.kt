/*
 * Models a login outcome as either SessionData on success or a LoginError on failure.
 */
package com.jallelio.domain.feature.login.model

import com.jallelio.domain.core.session.model.SessionData

sealed class LoginResult {
    data class Success(val sessionData: SessionData): LoginResult()
    data class Failure(val error: LoginError): LoginResult()
}
