/*
 * Supplies ElementRegistryStubLocalInterface as the DAO from elementRegistryStubDao on the
 * database held by the scope's RepositoryManager, which therefore needs its own binding before
 * this is requested.
 */
package com.jallelio.injection

import com.jallelio.data.feature.element.registry.local.ElementRegistryStubLocalInterface
import com.jallelio.v3.repository.RepositoryManager

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ElementRegistryStubLocalDefinition : (Scope, DefinitionParameters) -> ElementRegistryStubLocalInterface {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ElementRegistryStubLocalInterface =
        scope.get<RepositoryManager>().database.elementRegistryStubDao()
}
