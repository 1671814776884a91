/*
 * Supplies ElementRegistryRepositoryInterface by building the concrete ElementRegistryRepository
 * with one dependency resolved from the scope; the declared return type exposes the interface
 * rather than the class.
 */
package com.jallelio.injection

import com.jallelio.data.feature.element.registry.ElementRegistryRepository
import com.jallelio.domain.repository.ElementRegistryRepositoryInterface

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ElementRegistryRepositoryDefinition : (Scope, DefinitionParameters) -> ElementRegistryRepositoryInterface {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ElementRegistryRepositoryInterface = ElementRegistryRepository(
        scope.get(),
    )
}
