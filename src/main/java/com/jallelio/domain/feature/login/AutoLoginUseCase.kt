/*
 * Logs back in as the last user through the session repository; the inherited execute waits its
 * growing delay before this login and starts the session on success.
 */
package com.jallelio.domain.feature.login

import com.jallelio.domain.core.DomainModule
import com.jallelio.domain.feature.login.model.LoginResult
import com.jallelio.domain.repository.SessionRepositoryInterface

/** Automatically login with the previously loggedin user */
class AutoLoginUseCase(domainModule: DomainModule, private val sessionRepository: SessionRepositoryInterface) : LoginUseCase<Unit>(domainModule) {


    public override val TAG = "AutoLoginUseCase"


    override fun login(params: Unit): LoginResult {
        return sessionRepository.loginLastUser()
    }
}
