/*
 * Declares Koin dependency-injection bindings for the calendar, client, database, failure,
 * feedback, file, location-awareness, material, suggestion and supplier features, each as a
 * ModuleDeclaration lambda that runs with a Koin Module as its receiver. Inside each one, factory
 * builds a fresh object on every resolution, single keeps one instance per Koin container, and
 * viewModel ties the instance to the requesting ViewModel owner. Koin resolves definitions lazily
 * by type when get() runs, so their order in the text does not matter. Declarations do reach
 * across modules: suggestion needs StockMapper from the material block and AppDatabase from the
 * database block, and the generated API objects all come from a resolved APIService.
 */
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
import com.jallelio.data.feature.failure.local.FailureLocalInterface
import com.jallelio.data.feature.failure.remote.FailureRemoteInterface
import com.jallelio.data.feature.failure.scheduler.FailureSchedulerInterface
import com.jallelio.data.feature.file.FileRepository
import com.jallelio.data.feature.file.local.FileLocalInterface
import com.jallelio.data.feature.file.remote.FileRemoteInterface
import com.jallelio.data.feature.file.scheduler.FileSchedulerInterface
import com.jallelio.data.feature.gatekeeper.GatekeeperRemoteInterface
import com.jallelio.data.feature.gatekeeper.GatekeeperRepository
import com.jallelio.data.feature.localization.DateTimeInterface
import com.jallelio.data.feature.locationawareness.DeviceLocationRepository
import com.jallelio.data.feature.locationawareness.local.DeviceLocationLocalInterface
import com.jallelio.data.feature.locationawareness.remote.DeviceLocationRemoteInterface
import com.jallelio.data.feature.locationawareness.scheduler.DeviceLocationSchedulerInterface
import com.jallelio.data.feature.material.MaterialRepository
import com.jallelio.data.feature.material.local.MaterialLocalInterface
import com.jallelio.data.feature.material.local.WarehouseLocalInterface
import com.jallelio.data.feature.material.remote.StockRemoteInterface
import com.jallelio.data.feature.suggestion.SuggestionRepository
import com.jallelio.data.feature.suggestion.local.SuggestionLocalInterface
import com.jallelio.data.feature.suggestion.remote.SuggestionRemoteInterface
import com.jallelio.data.feature.suggestion.scheduler.SuggestionSchedulerInterface
import com.jallelio.domain.feature.failure.GetFailureCountUseCase
import com.jallelio.domain.feature.failure.GetFailureListUseCase
import com.jallelio.domain.feature.failure.InsertFailureUseCase
import com.jallelio.domain.feature.failure.ObserveFailureListUseCase
import com.jallelio.domain.feature.failure.SearchFailuresUseCase
import com.jallelio.domain.feature.failure.SyncFailurePriorityUseCase
import com.jallelio.domain.feature.failure.SyncFailureProblemUseCase
import com.jallelio.domain.feature.failure.UpdateFailureUseCase
import com.jallelio.domain.feature.file.GetFileListUseCase
import com.jallelio.domain.feature.file.GetFileUseCase
import com.jallelio.domain.feature.file.InsertFileUseCase
import com.jallelio.domain.feature.locationawareness.StartDeviceLocationUseCase
import com.jallelio.domain.feature.locationawareness.StopDeviceLocationUseCase
import com.jallelio.domain.feature.locationawareness.service.DeviceLocationClientInterface
import com.jallelio.domain.feature.locationawareness.service.DeviceLocationService
import com.jallelio.domain.feature.locationawareness.service.DeviceLocationServiceInterface
import com.jallelio.domain.feature.material.GetMaterialInStockSuggestionsUseCase
import com.jallelio.domain.feature.material.GetPathToRootMaterialUseCase
import com.jallelio.domain.feature.material.ObserveMaterialsInStockUseCase
import com.jallelio.domain.feature.material.SearchMaterialsInStockUseCase
import com.jallelio.domain.feature.material.SyncMaterialsInStockUseCase
import com.jallelio.domain.feature.material.SyncWarehouseListUseCase
import com.jallelio.domain.feature.suggestion.InsertSuggestionUseCase
import com.jallelio.domain.repository.DeviceLocationRepositoryInterface
import com.jallelio.domain.repository.ElementRegistryRepositoryInterface
import com.jallelio.domain.repository.FailureRepositoryInterface
import com.jallelio.domain.repository.FileRepositoryInterface
import com.jallelio.domain.repository.GatekeeperRepositoryInterface
import com.jallelio.domain.repository.MaterialRepositoryInterface
import com.jallelio.domain.repository.SuggestionRepositoryInterface
import com.jallelio.ui.activity.observation.FailureObservationViewModel
import com.jallelio.v3.feature.api.APIService
import com.jallelio.v3.feature.client.mapper.ClientMapper
import com.jallelio.v3.feature.failure.mapper.FailureMapper
import com.jallelio.v3.feature.failure.remote.FailureApi
import com.jallelio.v3.feature.failure.scheduler.FailureScheduler
import com.jallelio.v3.feature.feedback.FeedbackApi
import com.jallelio.v3.feature.feedback.FeedbackEndpoint
import com.jallelio.v3.feature.file.local.TemporaryFileDaoStub
import com.jallelio.v3.feature.file.mapper.FileMapper
import com.jallelio.v3.feature.file.remote.FileApi
import com.jallelio.v3.feature.file.remote.FileEndpoint
import com.jallelio.v3.feature.file.scheduler.FileScheduler
import com.jallelio.v3.feature.gatekeeper.mapper.GatekeeperMapper
import com.jallelio.v3.feature.gatekeeper.remote.GatekeeperApi
import com.jallelio.v3.feature.gatekeeper.remote.GatekeeperEndpoint
import com.jallelio.v3.feature.location.mapper.LocationMapper
import com.jallelio.v3.feature.locationawareness.mapper.DeviceLocationMapper
import com.jallelio.v3.feature.locationawareness.remote.DeviceLocationApi
import com.jallelio.v3.feature.locationawareness.remote.DeviceLocationEndpoint
import com.jallelio.v3.feature.locationawareness.scheduler.DeviceLocationScheduler
import com.jallelio.v3.feature.locationawareness.service.DeviceLocationClient
import com.jallelio.v3.feature.material.mapper.StockMapper
import com.jallelio.v3.feature.material.remote.StockApi
import com.jallelio.v3.feature.material.remote.StockEndpoint
import com.jallelio.v3.feature.person.mapper.PersonMapper
import com.jallelio.v3.feature.suggestion.mapper.SuggestionMapper
import com.jallelio.v3.feature.suggestion.remote.SuggestionApi
import com.jallelio.v3.feature.suggestion.remote.SuggestionEndpoint
import com.jallelio.v3.feature.suggestion.scheduler.SuggestionScheduler
import com.jallelio.v3.feature.supplier.mapper.SupplierMapper
import com.jallelio.v3.feature.worker.WorkService
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.AppDatabase
import com.jallelio.view.feature.calendar.filter.CalendarFiltersModalViewModel
import com.jallelio.view.feature.material.MaterialSearchViewModel
import com.jallelio.view.feature.material.MaterialViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.ModuleDeclaration

/**
 * Wires calendar events: the remote and asset data sources feed the two load use cases, and the
 * three event mappers are stateless factories. LegacyEventsDao and the element registry repository
 * are single, so every calendar consumer shares one instance of each for the container's lifetime.
 * CalendarFiltersModalViewModel is declared with factory rather than viewModel, so each injection
 * gets a new instance that Koin's ViewModel-owner scoping does not retain.
 */
internal val calendarModuleDefinition: ModuleDeclaration = {

    viewModel(definition = CalendarEventsViewModelDefinition)
    // Built by NetworkService's new-API Retrofit on each injection.
    factory<EventInterface>(definition = EventInterfaceDefinition)

    factory<AssetEventInterface>(definition = AssetEventInterfaceDefinition)

    factory(definition = EventsDataSourceDefinition)
    factory(definition = AssetEventsDataSourceDefinition)
    factory { LoadCalendarEventsUseCase(get<EventsDataSource>()) }

    factory { LoadAssetCalendarEventsUseCase(get<AssetEventsDataSource>()) }

    factory { ActiveEventsMapper() }
    factory { CompleteEventsMapper() }
    factory { ScheduledEventsMapper() }
    // Single instance over the element registry repository, shared by every injection.
    single(definition = LegacyEventsDaoDefinition)
    factory(definition = ElementRegistryStubLocalDefinition)
    single<ElementRegistryRepositoryInterface>(definition = ElementRegistryRepositoryDefinition)
    factory(definition = CalendarFiltersModalViewModelDefinition)
}

/**
 * Stateless ClientMapper with no dependencies; each injection gets a new one.
 */
internal val clientModuleDefinition: ModuleDeclaration = {
    factory { ClientMapper() }
}

/**
 * Exposes AppDatabase by reading RepositoryManager's database property on every resolution.
 * Anything that asks for AppDatabase, such as the suggestion DAO binding, therefore needs
 * RepositoryManager to be resolvable in the same container.
 */
internal val databaseModuleDefinition: ModuleDeclaration = {
    factory<AppDatabase> { get<RepositoryManager>().database }
}

/**
 * Every failure binding is a factory, so the repository, remote, local, scheduler and mapper
 * objects are rebuilt on each injection and share no state through Koin. Only
 * FailureObservationViewModel is scoped to its ViewModel owner.
 */
internal val failureModuleDefinition: ModuleDeclaration = {
    factory(definition = FailureMapperFactory)
    factory(definition = FailureLocalFactory)
    factory(definition = FailureSchedulerFactory)
    viewModel(definition = FailureObservationViewModelFactory)
    factory(definition = FailureApiFactory)
    factory(definition = FailureRemoteFactory)
    factory(definition = FailureRepositoryFactory)
    // DOMAIN
    factory(definition = SearchFailuresUseCaseFactory)
    factory(definition = FailureCountUseCaseFactory)
    factory(definition = SyncFailurePriorityUseCaseFactory)
    factory(definition = SyncFailureProblemUseCaseFactory)
    factory(definition = GetFailureListUseCaseFactory)
    factory(definition = ObserveFailureListUseCaseFactory)
    factory(definition = InsertFailureUseCaseFactory)
    factory(definition = UpdateFailureUseCaseFactory)
}

/**
 * FeedbackApi is generated from APIService on each resolution. FeedbackEndpoint receives it
 * through api = get(), which Koin matches to that FeedbackApi factory by parameter type.
 */
internal val feedbackModuleDefinition: ModuleDeclaration = {
    factory { get<APIService>().createService(FeedbackApi::class.java) }
    factory { FeedbackEndpoint(api = get()) }
}

/**
 * FileEndpoint combines the generated FileApi, FileMapper and a DateTimeInterface. FileRepository
 * joins that endpoint with a TemporaryFileDaoStub on the local side and a WorkService-backed
 * scheduler. Every binding here is a factory, so each use-case resolution builds a whole new
 * repository chain. InsertFileUseCase also needs idFactory and utc, which Koin resolves by their
 * parameter types at injection time.
 */
internal val fileModuleDefinition: ModuleDeclaration = {
    factory { FileMapper(dateTime = get()) }
    factory<FileLocalInterface> { TemporaryFileDaoStub() }
    factory<FileSchedulerInterface> { FileScheduler(workService = get()) }
    factory<FileApi> { get<APIService>().createService(FileApi::class.java) }
    factory<FileRemoteInterface> { FileEndpoint(api = get(), mapper = get(), dateTime = get()) }
    factory<FileRepositoryInterface> { FileRepository(local = get(), remote = get(), scheduler = get()) }
    factory { GetFileListUseCase(fileRepository = get()) }
    factory { GetFileUseCase(fileRepository = get()) }
    factory { InsertFileUseCase(fileRepository = get(), idFactory = get(), utc = get()) }
}

/**
 * Every location-awareness binding here is a factory except DeviceLocationService, whose single
 * instance is shared by every StartDeviceLocationUseCase injection.
 */
internal val locationAwarenessModuleDefinition: ModuleDeclaration = {
    factory(definition = DeviceLocationMapperDefinition)
    factory(definition = DeviceLocationLocalDefinition)
    factory<DeviceLocationSchedulerInterface> {
        // The scheduler needs only WorkService; it is the third collaborator handed to
        // DeviceLocationRepository below.
        DeviceLocationScheduler(
            workService = get(),
        )
    }
    factory { get<APIService>().createService(DeviceLocationApi::class.java) }
    factory<DeviceLocationRemoteInterface> {
        // The bare first get() is resolved from the constructor's first parameter type, while the
        // second argument is pinned to DateTimeInterface explicitly.
        DeviceLocationEndpoint(
            get(),
            get<DateTimeInterface>(),
        )
    }
    factory<DeviceLocationRepositoryInterface> {
        // The named arguments resolve by type to the local, remote and scheduler bindings in this
        // block, and a fresh repository is built on each resolution.
        DeviceLocationRepository(
            local = get(),
            remote = get(),
            scheduler = get(),
        )
    }
    factory<DeviceLocationClientInterface> {
        // The client is built the same way as the endpoint: the first argument is inferred from
        // the constructor, and the second is fixed to DateTimeInterface.
        DeviceLocationClient(
            get(),
            get<DateTimeInterface>(),
        )
    }
    single<DeviceLocationServiceInterface> {
        // This is single, but its repository and client are factories. The service therefore keeps
        // the repository and client created at its first resolution for the life of the container.
        // userSettingsRepository is resolved by its parameter type at that first resolution; if no
        // definition of that type is loaded, Koin fails at that point.
        DeviceLocationService(
            userSettingsRepository = get(),
            deviceLocationRepository = get(),
            deviceLocationClient = get(),
        )
    }
    factory {
        // Each use case is a new instance, but its deviceLocationService is the shared single, so
        // start calls from different screens reach one service.
        StartDeviceLocationUseCase(
            deviceLocationService = get(),
        )
    }
    factory(definition = StopDeviceLocationUseCaseDefinition)
}

/**
 * StockEndpoint and MaterialRepository take positional get() calls, each resolved from the
 * matching constructor parameter type. MaterialRepository is single, so every sync, observe and
 * search use case shares one repository and any state it holds. The StockMapper declared here is
 * also consumed by SuggestionEndpoint.
 */
internal val materialModuleDefinition: ModuleDeclaration = {

    // Stock Repository stuff
    factory { StockMapper() }
    factory(definition = WarehouseLocalDefinition)
    factory(definition = MaterialLocalDefinition)
    factory { get<APIService>().createService(StockApi::class.java) }
    factory<StockRemoteInterface> { StockEndpoint(get(), get(), get()) }
    single<MaterialRepositoryInterface> { MaterialRepository(get(), get(), get()) }

    factory { SyncWarehouseListUseCase(repository = get()) }
    factory { SyncMaterialsInStockUseCase(repository = get()) }
    factory { ObserveMaterialsInStockUseCase(get()) }
    factory(definition = GetMaterialInStockSuggestionsUseCaseDefinition)
    factory(definition = SearchMaterialsInStockUseCaseDefinition)
    factory(definition = GetPathToRootMaterialUseCaseDefinition)

    viewModel(definition = MaterialSearchViewModelDefinition)
    viewModel(definition = MaterialViewModelDefinition)
}

/**
 * The suggestion API comes from createSuggestionsService instead of createService, and
 * SuggestionEndpoint takes StockMapper rather than SuggestionMapper. The local side is the
 * suggestionDao of the AppDatabase binding. This block therefore resolves only when the database
 * and material declarations are loaded into the same container.
 */
internal val suggestionModuleDefinition: ModuleDeclaration = {
    factory<SuggestionMapper> { SuggestionMapper() }
    factory<SuggestionLocalInterface> { get<AppDatabase>().suggestionDao() }
    factory<SuggestionSchedulerInterface> { SuggestionScheduler(get<WorkService>()) }
    factory<SuggestionApi> { get<APIService>().createSuggestionsService(SuggestionApi::class.java) }
    factory<SuggestionRemoteInterface> { SuggestionEndpoint(get<SuggestionApi>(), get<StockMapper>()) }
    single<SuggestionRepositoryInterface> {
        // This is a single repository. The explicit type arguments pin local, remote and scheduler
        // to the interface bindings above, and every InsertSuggestionUseCase receives this one
        // instance.
        SuggestionRepository(
            get<SuggestionLocalInterface>(),
            get<SuggestionRemoteInterface>(),
            get<SuggestionSchedulerInterface>()
        )
    }

    factory { InsertSuggestionUseCase(get<SuggestionRepositoryInterface>()) }
}

/**
 * Stateless SupplierMapper, rebuilt on every injection.
 */
internal val supplierModuleDefinition: ModuleDeclaration = {
    factory<SupplierMapper> { SupplierMapper() }
}
