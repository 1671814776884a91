/*
 * Ends the current session: the repository logs it out first, then the domain module stops its
 * session; a throw from the repository skips the stop.
 */
package com.jallelio.domain.feature.login

import com.jallelio.domain.core.DomainModule
import com.jallelio.domain.repository.SessionRepositoryInterface
import com.jallelio.domain.usecase.UseCase

class LogoutUseCase(
    private val domainModule: DomainModule,
    private val sessionRepository: SessionRepositoryInterface
) : UseCase<Unit, Unit>() {

    public override val TAG = "LogoutUseCase"

    override suspend fun execute(params: Unit?) {
        sessionRepository.logoutCurrentSession()
        domainModule.stopSession()
    }
}
