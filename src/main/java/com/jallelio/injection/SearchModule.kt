/*
 * Wires search history into Koin: the local interface is the searchLogDao from AppDatabase, one
 * shared repository wraps it, and each use case gets that repository.
 */
package com.jallelio.injection

import com.jallelio.data.feature.search.SearchHistoryRepository
import com.jallelio.data.feature.search.local.SearchHistoryLocalInterface
import com.jallelio.domain.feature.search.GetSearchHistoryUseCase
import com.jallelio.domain.repository.SearchHistoryRepositoryInterface
import com.jallelio.v3.repository.core.app.database.AppDatabase
import org.koin.dsl.ModuleDeclaration

internal val searchModuleDefinition: ModuleDeclaration = {
    factory<SearchHistoryLocalInterface> {
        get<AppDatabase>().searchLogDao()
    }
    
    single<SearchHistoryRepositoryInterface> {
        // Because this is single, get() resolves the local factory only once, so the shared
        // repository keeps its first DAO.
        SearchHistoryRepository(get())
    }
    
    factory {
        GetSearchHistoryUseCase(get())
    }
}
