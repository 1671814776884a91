/*
 * Checks an SSO login string with the session repository and returns its validation result as is;
 * a null string gives an invalid-SSO-login error without calling the repository, and no delay or
 * session start applies here.
 */
package com.jallelio.domain.feature.login

import com.jallelio.domain.feature.login.model.LoginError
import com.jallelio.domain.feature.login.model.SsoLoginValidationResult
import com.jallelio.domain.repository.SessionRepositoryInterface
import com.jallelio.domain.usecase.UseCase

class ValidateSsoLoginUseCase(
    private val sessionRepository: SessionRepositoryInterface
) : UseCase<String?, SsoLoginValidationResult>() {

    public override val TAG = "LoginWithSsoTokenUseCase"
    override suspend fun execute(params: String?): SsoLoginValidationResult {
        if (params == null) return SsoLoginValidationResult.Error(LoginError.INVALID_SSO_LOGIN)
        return sessionRepository.validateSsoLogin(params)
    }
}
