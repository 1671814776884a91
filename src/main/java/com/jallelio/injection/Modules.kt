package com.jallelio.injection

import com.jallelio.api.service.EventInterface
import com.jallelio.calendar.data.LegacyEventsDao
import com.jallelio.calendar.data.asset.AssetEventInterface
import com.jallelio.calendar.data.asset.AssetEventsDataSource
import com.jallelio.calendar.data.event.EventsDataSource
import com.jallelio.calendar.domain.event.LoadAssetCalendarEventsUseCase
import com.jallelio.calendar.domain.event.LoadCalendarEventsUseCase
import com.jallelio.calendar.view.CalendarEventsViewModel
import com.jallelio.calendar.view.map.ActiveEventsMapper
import com.jallelio.calendar.view.map.CompleteEventsMapper
import com.jallelio.calendar.view.map.ScheduledEventsMapper
import com.jallelio.data.feature.element.registry.local.ElementRegistryStubLocalInterface
import com.jallelio.domain.repository.ElementRegistryRepositoryInterface
import com.jallelio.v3.feature.client.mapper.ClientMapper
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.AppDatabase
import com.jallelio.view.feature.calendar.filter.CalendarFiltersModalViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

fun calendarModule() = module {

    viewModel { CalendarEventsViewModel(get(), get()) }
    // Read from RepositoryManager on each injection, so RepositoryManager must be registered in
    // another module loaded with this one.
    factory<EventInterface> { get<RepositoryManager>().eventInterface }

    factory<AssetEventInterface> { get<RepositoryManager>().assetEventInterface }

    factory { EventsDataSource(get()) }
    factory { AssetEventsDataSource(get()) }
    factory { LoadCalendarEventsUseCase(get<EventsDataSource>()) }

    factory { LoadAssetCalendarEventsUseCase(get<AssetEventsDataSource>()) }

    factory { ActiveEventsMapper() }
    factory { CompleteEventsMapper() }
    factory { ScheduledEventsMapper() }
    // Single instance built from the application context, shared by every injection.
    single { LegacyEventsDao.from(androidContext()) }
    factory { ElementRegistryStubLocalInterface(get()) }
    // Built once. Its three dependencies are resolved on first use and then kept for the app's
    // lifetime, factory-scoped ones included.
    single<ElementRegistryRepositoryInterface> { ElementRegistryRepositoryImpl(get(), get(), get()) }
    factory { CalendarFiltersModalViewModel(get()) }
}

val clientModule = module {
    factory { ClientMapper() }
}

val databaseModule = module {
    // Koin does not cache this; each lookup asks RepositoryManager again.
    factory<AppDatabase> { get<RepositoryManager>().database }
}
