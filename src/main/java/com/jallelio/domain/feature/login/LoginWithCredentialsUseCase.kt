/*
 * Logs in with credentials through the repository; the inherited execute waits its delay before
 * this and starts the session on success.
 */
package com.jallelio.domain.feature.login

import com.jallelio.domain.core.DomainModule
import com.jallelio.domain.feature.login.model.LoginCredentials
import com.jallelio.domain.feature.login.model.LoginError
import com.jallelio.domain.feature.login.model.LoginResult
import com.jallelio.domain.repository.SessionRepositoryInterface

/**
 * Command for a login operation with credentials
 *
 */
class LoginWithCredentialsUseCase(
    domainModule: DomainModule,
    private val sessionRepository: SessionRepositoryInterface
) : LoginUseCase<LoginCredentials?>(domainModule) {


    public override val TAG = "LoginWithCredentialsUseCase"

    public override fun login(params: LoginCredentials?): LoginResult {
        // Null credentials return an invalid-credentials failure without calling the repository,
        // and a null result from it becomes the same failure.
        return sessionRepository.loginWithCredentials(params ?: return LoginResult.Failure(LoginError.INVALID_CREDENTIALS))
            ?: LoginResult.Failure(LoginError.INVALID_CREDENTIALS)
    }
}
