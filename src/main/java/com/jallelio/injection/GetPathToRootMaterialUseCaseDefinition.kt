/*
 * Koin definition that produces a GetPathToRootMaterialUseCase, wiring in the
 * MaterialRepositoryInterface resolved from the given scope and ignoring the definition
 * parameters.
 */
package com.jallelio.injection

import com.jallelio.domain.feature.material.GetPathToRootMaterialUseCase
import com.jallelio.domain.repository.MaterialRepositoryInterface
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetPathToRootMaterialUseCaseDefinition : (Scope, DefinitionParameters) -> GetPathToRootMaterialUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetPathToRootMaterialUseCase {
        // Resolution fails here if no MaterialRepositoryInterface is registered in the scope.
        return GetPathToRootMaterialUseCase(
            repository = scope.get<MaterialRepositoryInterface>()
        )
    }
}
