/*
 * Triggers a re-sync of initial data through the domain module. It takes no input and returns
 * nothing.
 */
package com.jallelio.domain.feature.settings

import com.jallelio.domain.core.DomainModule
import com.jallelio.domain.usecase.UseCase

class ReSyncDatabaseUseCase(private val domainModule: DomainModule) : UseCase<Unit, Unit>() {
    override val TAG = "ReSyncDatabaseUseCase"

    override suspend fun execute(params: Unit?) {
        domainModule.reSyncInitialData()
    }
}
