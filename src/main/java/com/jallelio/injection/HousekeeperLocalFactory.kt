/*
 * Supplies the housekeeper local data source as the DAO from the scope's AppDatabase. Code that
 * asks for HousekeeperLocalInterface receives that DAO directly.
 */
package com.jallelio.injection

import com.jallelio.data.feature.housekeeper.HousekeeperLocalInterface
import com.jallelio.v3.repository.core.app.database.AppDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HousekeeperLocalFactory : Function2<Scope, DefinitionParameters, HousekeeperLocalInterface> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HousekeeperLocalInterface {
        return scope.get<AppDatabase>().housekeeperDao()
    }
}
