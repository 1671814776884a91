/*
 * Koin definition function that builds a WorkService from two dependencies resolved from the scope
 * by constructor parameter type.
 */
package com.jallelio.injection

import com.jallelio.v3.feature.worker.WorkService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WorkServiceFactory : (Scope, DefinitionParameters) -> WorkService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WorkService {
        return WorkService(scope.get(), scope.get())
    }
}
