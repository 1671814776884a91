/*
 * Builds an AutoLoginUseCase for Koin, resolving both constructor arguments from the scope by
 * their parameter types and ignoring params.
 */
package com.jallelio.injection

import com.jallelio.domain.feature.login.AutoLoginUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AutoLoginFactory : (Scope, DefinitionParameters) -> AutoLoginUseCase {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        AutoLoginUseCase(scope.get(), scope.get())
}
