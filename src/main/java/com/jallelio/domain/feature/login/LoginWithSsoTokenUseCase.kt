/*
 * Logs in with an SSO token through the repository, under the inherited delay and session start; a
 * missing token or any throwable from the repository yields an invalid-SSO-login failure, the
 * latter logged under this class's tag.
 */
package com.jallelio.domain.feature.login

import com.jallelio.domain.core.DomainModule
import com.jallelio.domain.core.log.logE
import com.jallelio.domain.feature.login.model.LoginError
import com.jallelio.domain.feature.login.model.LoginResult
import com.jallelio.domain.repository.SessionRepositoryInterface

/**
 * Command for a login operation with an SSO token
 *
 */
class LoginWithSsoTokenUseCase(
    private val domainModule: DomainModule,
    private val sessionRepository: SessionRepositoryInterface
) : LoginUseCase<String?>(domainModule) {

    public override val TAG = "LoginWithSsoTokenUseCase"

    public override fun login(params: String?): LoginResult {
        // The base execute casts its nullable parameter straight through, so null can reach here
        // and is turned away before the repository call.
        if (params == null) return LoginResult.Failure(LoginError.INVALID_SSO_LOGIN)
        return try {
            sessionRepository.loginWithSsoToken(params)
        } catch (e: Throwable) {
            logE(TAG, "Failed to process sso token", e)
            LoginResult.Failure(LoginError.INVALID_SSO_LOGIN)
        }
    }
}
