/*
 * Builds a LoginWithSsoTokenUseCase for Koin, resolving both constructor arguments from the scope
 * by their declared types; params go unused.
 */
package com.jallelio.injection

import com.jallelio.domain.feature.login.LoginWithSsoTokenUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoginWithSsoTokenFactory : (Scope, DefinitionParameters) -> LoginWithSsoTokenUseCase {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        LoginWithSsoTokenUseCase(scope.get(), scope.get())
}
