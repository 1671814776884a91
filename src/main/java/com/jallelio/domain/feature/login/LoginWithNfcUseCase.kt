/*
 * Logs in with an NFC tag through the repository; the inherited execute waits a delay that grows
 * with each call on the same instance, 200 ms then 800 then 1800, and starts the session on
 * success.
 */
package com.jallelio.domain.feature.login

import com.jallelio.domain.core.DomainModule
import com.jallelio.domain.feature.login.model.LoginError
import com.jallelio.domain.feature.login.model.LoginNfcTag
import com.jallelio.domain.feature.login.model.LoginResult
import com.jallelio.domain.repository.SessionRepositoryInterface

/**
 * Command for a login operation with the Nfc token key
 *
 */
class LoginWithNfcUseCase(
    domainModule: DomainModule,
    private val sessionRepository: SessionRepositoryInterface
) : LoginUseCase<LoginNfcTag?>(domainModule) {

    public override val TAG = "LoginWithNfcUseCase"

    public override fun login(params: LoginNfcTag?): LoginResult {
        // A null tag or a null repository result both give an invalid-credentials failure.
        return sessionRepository.loginWithNfc(params ?: return LoginResult.Failure(LoginError.INVALID_CREDENTIALS))
            ?: LoginResult.Failure(LoginError.INVALID_CREDENTIALS)
    }
}
