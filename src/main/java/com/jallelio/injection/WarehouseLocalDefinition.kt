/*
 * Koin definition that serves WarehouseLocalInterface with a WarehouseDao built directly, not one
 * taken from AppDatabase like the stock DAO, and leaves the scope and parameters unused.
 */
package com.jallelio.injection

import com.jallelio.data.feature.material.local.WarehouseLocalInterface
import com.jallelio.v3.feature.material.local.WarehouseDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WarehouseLocalDefinition : (Scope, DefinitionParameters) -> WarehouseLocalInterface {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WarehouseLocalInterface {
        return WarehouseDao()
    }
}
