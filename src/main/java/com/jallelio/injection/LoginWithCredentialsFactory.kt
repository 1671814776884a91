/*
 * Builds a LoginWithCredentialsUseCase for Koin, resolving both constructor arguments from the
 * scope by their declared types; params go unused.
 */
package com.jallelio.injection

import com.jallelio.domain.feature.login.LoginWithCredentialsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoginWithCredentialsFactory : (Scope, DefinitionParameters) -> LoginWithCredentialsUseCase {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        LoginWithCredentialsUseCase(scope.get(), scope.get())
}
