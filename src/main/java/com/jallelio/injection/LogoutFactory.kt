/*
 * Builds a LogoutUseCase for Koin, resolving both constructor arguments from the scope by their
 * declared types and ignoring params.
 */
package com.jallelio.injection

import com.jallelio.domain.feature.login.LogoutUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LogoutFactory : (Scope, DefinitionParameters) -> LogoutUseCase {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        LogoutUseCase(scope.get(), scope.get())
}
