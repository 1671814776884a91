/*
 * Gives Koin the device-location local store by taking AppDatabase from the scope.
 */
package com.jallelio.injection

import com.jallelio.data.feature.locationawareness.local.DeviceLocationLocalInterface
import com.jallelio.v3.repository.core.app.database.AppDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DeviceLocationLocalDefinition : Function2<Scope, DefinitionParameters, DeviceLocationLocalInterface> {
    /**
     * The database's deviceLocationDao is returned as DeviceLocationLocalInterface, and the
     * definition parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeviceLocationLocalInterface = scope.get<AppDatabase>().deviceLocationDao()
}
