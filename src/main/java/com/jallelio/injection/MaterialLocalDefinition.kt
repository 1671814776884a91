/*
 * Koin definition that supplies MaterialLocalInterface by returning the stock DAO of the
 * AppDatabase resolved from the scope, so material local access goes through that DAO.
 */
package com.jallelio.injection

import com.jallelio.data.feature.material.local.MaterialLocalInterface
import com.jallelio.v3.repository.core.app.database.AppDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MaterialLocalDefinition : (Scope, DefinitionParameters) -> MaterialLocalInterface {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MaterialLocalInterface {
        return scope.get<AppDatabase>().stockDao()
    }
}
