/*
 * Logs in as the last user straight away, without the inherited delay, and starts the session when
 * the repository reports success; any throwable from the repository or from starting the session
 * becomes an invalid-session failure.
 */
package com.jallelio.domain.feature.login

import com.jallelio.domain.core.DomainModule
import com.jallelio.domain.feature.login.model.LoginError
import com.jallelio.domain.feature.login.model.LoginResult
import com.jallelio.domain.repository.SessionRepositoryInterface

/**
 * Note: this use case does not wrap the grace time delay
 */
public class FastLoginUseCase(
    private val domainModule: DomainModule,
    private val sessionRepository: SessionRepositoryInterface
) {
    public fun execute(): LoginResult {
        return try {
            val result: LoginResult = sessionRepository.fastLoginLastUser()
            if (result is LoginResult.Success) domainModule.startSession(result.sessionData)
            result
        } catch (_: Throwable) {
            LoginResult.Failure(LoginError.INVALID_SESSION)
        }
    }
}
