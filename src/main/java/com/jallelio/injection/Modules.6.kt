package com.jallelio.injection

import com.jallelio.data.feature.suggestion.SuggestionRepository
import com.jallelio.data.feature.suggestion.local.SuggestionLocalInterface
import com.jallelio.data.feature.suggestion.remote.SuggestionRemoteInterface
import com.jallelio.data.feature.suggestion.scheduler.SuggestionSchedulerInterface
import com.jallelio.domain.feature.suggestion.InsertSuggestionUseCase
import com.jallelio.domain.repository.SuggestionRepositoryInterface
import com.jallelio.v3.feature.api.APIService
import com.jallelio.v3.feature.material.mapper.StockMapper
import com.jallelio.v3.feature.suggestion.mapper.SuggestionMapper
import com.jallelio.v3.feature.suggestion.remote.SuggestionApi
import com.jallelio.v3.feature.suggestion.remote.SuggestionEndpoint
import com.jallelio.v3.feature.suggestion.scheduler.SuggestionScheduler
import com.jallelio.v3.feature.supplier.mapper.SupplierMapper
import com.jallelio.v3.feature.worker.WorkService
import com.jallelio.v3.repository.core.app.database.AppDatabase
import org.koin.dsl.module

val suggestionModule = module {
    factory<SuggestionMapper> { SuggestionMapper() }
    // AppDatabase must be registered in the container, or this lookup throws.
    factory<SuggestionLocalInterface> { get<AppDatabase>().suggestionDao() }
    factory<SuggestionSchedulerInterface> { SuggestionScheduler(get<WorkService>()) }
    factory<SuggestionApi> { get<APIService>().createSuggestionsService(SuggestionApi::class.java) }
    // StockMapper must also be resolvable from the container; it is not defined in this module.
    factory<SuggestionRemoteInterface> { SuggestionEndpoint(get<SuggestionApi>(), get<StockMapper>()) }
    // Single: built once on first lookup, so the factory-made local, remote and scheduler objects
    // it captures stay fixed for its lifetime.
    single<SuggestionRepositoryInterface> {
        SuggestionRepository(
            get<SuggestionLocalInterface>(),
            get<SuggestionRemoteInterface>(),
            get<SuggestionSchedulerInterface>()
        )
    }

    // A new use case per injection, all sharing the one repository.
    factory { InsertSuggestionUseCase(get<SuggestionRepositoryInterface>()) }
}

val supplierModule = module {
    factory<SupplierMapper> { SupplierMapper() }
}
