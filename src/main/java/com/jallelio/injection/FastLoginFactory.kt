/*
 * Builds a FastLoginUseCase for Koin, resolving both constructor arguments from the scope by their
 * declared types and ignoring params.
 */
package com.jallelio.injection

import com.jallelio.domain.feature.login.FastLoginUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FastLoginFactory : (Scope, DefinitionParameters) -> FastLoginUseCase {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        FastLoginUseCase(scope.get(), scope.get())
}
