/*
 * Registers the location feature's Koin definitions on a module passed in: two mappers, a local
 * datasource, a repository and the buildings use case. Each get() is resolved when that object is
 * created, by the parameter type it fills, so every type asked for must be bound somewhere in the
 * graph.
 */
package com.jallelio.injection

import com.jallelio.data.feature.location.LocationRepository
import com.jallelio.data.feature.location.local.LocationLocalInterface
import com.jallelio.domain.feature.location.GetBuildingsUseCase
import com.jallelio.domain.repository.LocationRepositoryInterface
import com.jallelio.v3.feature.location.LocationDao
import com.jallelio.v3.feature.location.mapper.LocationMapper
import com.jallelio.v3.feature.location.mapper.legacy.BuildingMapper
import com.jallelio.v3.repository.core.app.database.AppDatabase
import org.koin.core.module.Module

internal object LocationModuleBlock : (Module) -> Unit {
    override fun invoke(module: Module) {

        // Mapper
        module.factory { LocationMapper() }
        module.factory { BuildingMapper() }

        // Datasource
        module.factory<LocationLocalInterface> {
            // The first argument comes from the scope by type, while the building DAO is taken
            // from the AppDatabase binding instead of being registered on its own.
            LocationDao(get(), get<AppDatabase>().buildingDao())
        }

        // Repository
        module.single<LocationRepositoryInterface> {
            // A single: one repository instance is shared by all users, whereas mappers, the
            // datasource and the use case are rebuilt on every request.
            LocationRepository(get())
        }

        // UCs
        module.factory { GetBuildingsUseCase(get()) }
    }
}
