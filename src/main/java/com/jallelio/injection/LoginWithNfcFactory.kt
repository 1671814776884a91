/*
 * Builds a LoginWithNfcUseCase for Koin, resolving both constructor arguments from the scope by
 * their declared types; params go unused.
 */
package com.jallelio.injection

import com.jallelio.domain.feature.login.LoginWithNfcUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoginWithNfcFactory : (Scope, DefinitionParameters) -> LoginWithNfcUseCase {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        LoginWithNfcUseCase(scope.get(), scope.get())
}
