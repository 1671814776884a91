package com.jallelio.injection

import com.jallelio.data.feature.material.MaterialRepository
import com.jallelio.data.feature.material.local.MaterialLocalInterface
import com.jallelio.data.feature.material.local.WarehouseLocalInterface
import com.jallelio.data.feature.material.remote.StockRemoteInterface
import com.jallelio.domain.feature.material.GetMaterialInStockSuggestionsUseCase
import com.jallelio.domain.feature.material.GetPathToRootMaterialUseCase
import com.jallelio.domain.feature.material.ObserveMaterialsInStockUseCase
import com.jallelio.domain.feature.material.SearchMaterialsInStockUseCase
import com.jallelio.domain.feature.material.SyncMaterialsInStockUseCase
import com.jallelio.domain.feature.material.SyncWarehouseListUseCase
import com.jallelio.domain.repository.MaterialRepositoryInterface
import com.jallelio.v3.feature.material.local.MaterialLocalDataSource
import com.jallelio.v3.feature.material.local.WarehouseLocalDataSource
import com.jallelio.v3.feature.material.mapper.StockMapper
import com.jallelio.v3.feature.material.remote.StockApi
import com.jallelio.v3.feature.material.remote.StockEndpoint
import com.jallelio.v3.feature.api.APIService
import com.jallelio.v3.feature.person.mapper.PersonMapper
import com.jallelio.view.feature.material.MaterialSearchViewModel
import com.jallelio.view.feature.material.MaterialViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val materialModule = module {

    // Stock Repository stuff
    factory { StockMapper() }
    factory<WarehouseLocalInterface> { WarehouseLocalDataSource(get()) }
    factory<MaterialLocalInterface> { MaterialLocalDataSource(get()) }
    // Each injection calls createService again, producing a new StockApi.
    factory { get<APIService>().createService(StockApi::class.java) }
    // Each get() is resolved by the constructor's parameter type, so every one of those types
    // needs a definition in the loaded modules.
    factory<StockRemoteInterface> { StockEndpoint(get(), get(), get()) }
    // Declared as single so every use case and view model shares one repository; the data sources
    // and endpoint it receives are created once and then live as long as it does.
    single<MaterialRepositoryInterface> { MaterialRepository(get(), get(), get()) }

    factory { SyncWarehouseListUseCase(repository = get()) }
    factory { SyncMaterialsInStockUseCase(repository = get()) }
    factory { ObserveMaterialsInStockUseCase(get()) }
    factory { GetMaterialInStockSuggestionsUseCase(get()) }
    factory { SearchMaterialsInStockUseCase(get()) }
    factory { GetPathToRootMaterialUseCase(get()) }

    // Retained across configuration changes through the ViewModel store; the use cases it receives
    // are new instances per view model.
    viewModel { MaterialSearchViewModel(get(), get()) }
    viewModel { MaterialViewModel(get(), get()) }
}

val personModule = module {

    factory { PersonMapper() }
}
