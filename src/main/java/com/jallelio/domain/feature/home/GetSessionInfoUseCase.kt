/*
 * Reads the current session from the repository and copies the user's name and type and the entity
 * logo into a SessionInfo.
 */
package com.jallelio.domain.feature.home

import com.jallelio.domain.repository.SessionRepositoryInterface
import com.jallelio.domain.usecase.UseCase

class GetSessionInfoUseCase(
    private val sessionRepository: SessionRepositoryInterface,
) : UseCase<Unit, SessionInfo>() {

    override val TAG = "GetSessionInfoUseCase"

    override suspend fun execute(params: Unit?): SessionInfo {
        // A missing session throws IllegalStateException instead of returning a partial result;
        // the Unit params are not read.
        val session = sessionRepository.getCurrentSession() ?: error("Invalid session")
        return SessionInfo(
            userName = session.user.name,
            userType = session.user.type,
            entityLogo = session.entity.logo,
        )
    }
}
