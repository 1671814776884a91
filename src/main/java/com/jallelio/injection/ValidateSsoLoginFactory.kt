/*
 * Builds a ValidateSsoLoginUseCase for Koin; the explicit SessionRepositoryInterface type argument
 * makes the scope look up that interface's binding, and params go unused.
 */
package com.jallelio.injection

import com.jallelio.domain.feature.login.ValidateSsoLoginUseCase
import com.jallelio.domain.repository.SessionRepositoryInterface
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ValidateSsoLoginFactory : (Scope, DefinitionParameters) -> ValidateSsoLoginUseCase {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        ValidateSsoLoginUseCase(scope.get<SessionRepositoryInterface>())
}
