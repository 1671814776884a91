/*
 * Registers the housekeeper feature's dependency graph in a Koin module, from storage and network
 * up to the view model. The DAO and the endpoint feed one repository, each of the three use cases
 * resolves a dependency by type, and the view model receives the three use cases. Koin resolves
 * bindings lazily, so the order of registration does not matter, but every requested type must be
 * bound somewhere in the graph.
 */
package com.jallelio.injection

import com.jallelio.data.feature.housekeeper.HousekeeperLocalInterface
import com.jallelio.data.feature.housekeeper.HousekeeperRemoteInterface
import com.jallelio.data.feature.housekeeper.HousekeeperRepository
import com.jallelio.domain.feature.housekeeper.ObserveHousekeeperAssetStatusListUseCase
import com.jallelio.domain.feature.housekeeper.SyncHousekeeperAssetStatusListUseCase
import com.jallelio.domain.feature.housekeeper.UpdateHousekeeperAssetStatusUseCase
import com.jallelio.domain.feature.remote.RemoteConfigInterface
import com.jallelio.domain.repository.HousekeeperRepositoryInterface
import com.jallelio.v3.feature.housekeeper.remote.HousekeeperApi
import com.jallelio.v3.feature.housekeeper.remote.HousekeeperEndpoint
import com.jallelio.v3.repository.core.app.database.AppDatabase
import com.jallelio.view.feature.housekeeper.HousekeeperAssetStatusViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

internal object HousekeeperModuleDefinition : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        with(module) {
            // A new DAO lookup is made on each request. AppDatabase must be bound elsewhere, or
            // resolution throws at injection time.
            factory<HousekeeperLocalInterface> { get<AppDatabase>().housekeeperDao() }

            // Construction is delegated to HousekeeperApiFactory, which is passed as the Koin
            // definition.
            factory<HousekeeperApi>(definition = HousekeeperApiFactory)

            // The endpoint gets a fresh API instance and the remote config on each resolution.
            factory<HousekeeperRemoteInterface> {
                HousekeeperEndpoint(
                    get<HousekeeperApi>(),
                    get<RemoteConfigInterface>()
                )
            }

            // The repository is shared across the app
            single<HousekeeperRepositoryInterface> {
                // This is created on the first request only, so the local and remote instances
                // captured here are kept for the app's lifetime.
                HousekeeperRepository(
                    get<HousekeeperLocalInterface>(),
                    get<HousekeeperRemoteInterface>()
                )
            }

            factory { SyncHousekeeperAssetStatusListUseCase(get()) }

            factory { ObserveHousekeeperAssetStatusListUseCase(get()) }

            factory { UpdateHousekeeperAssetStatusUseCase(get()) }

            // Each get() resolves by the declared constructor parameter type.
            viewModel {
                HousekeeperAssetStatusViewModel(
                    get(),
                    get(),
                    get()
                )
            }
        }
    }
}
