/*
 * Creates a GetSessionInfoUseCase on each request and gives it the SessionRepositoryInterface
 * resolved from the scope.
 */
package com.jallelio.injection

import com.jallelio.domain.feature.home.GetSessionInfoUseCase
import com.jallelio.domain.repository.SessionRepositoryInterface
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetSessionInfoUseCaseFactory : Function2<Scope, DefinitionParameters, GetSessionInfoUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetSessionInfoUseCase {
        // The definition parameters are not read. A missing repository binding makes this get call
        // fail.
        return GetSessionInfoUseCase(scope.get<SessionRepositoryInterface>())
    }
}
