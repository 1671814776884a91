package com.jallelio.injection

import com.jallelio.data.feature.failure.local.FailureLocalInterface
import com.jallelio.data.feature.failure.remote.FailureRemoteInterface
import com.jallelio.data.feature.failure.scheduler.FailureSchedulerInterface
import com.jallelio.data.feature.file.local.FileLocalInterface
import com.jallelio.data.feature.file.scheduler.FileSchedulerInterface
import com.jallelio.data.repository.FailureRepository
import com.jallelio.domain.feature.failure.GetFailureCountUseCase
import com.jallelio.domain.feature.failure.GetFailureListUseCase
import com.jallelio.domain.feature.failure.InsertFailureUseCase
import com.jallelio.domain.feature.failure.ObserveFailureListUseCase
import com.jallelio.domain.feature.failure.SearchFailuresUseCase
import com.jallelio.domain.feature.failure.SyncFailurePriorityUseCase
import com.jallelio.domain.feature.failure.SyncFailureProblemUseCase
import com.jallelio.domain.feature.failure.UpdateFailureUseCase
import com.jallelio.domain.repository.FailureRepositoryInterface
import com.jallelio.ui.activity.observation.FailureObservationViewModel
import com.jallelio.v3.feature.api.APIService
import com.jallelio.v3.feature.failure.local.FailureLocalStub
import com.jallelio.v3.feature.failure.mapper.FailureMapper
import com.jallelio.v3.feature.failure.remote.FailureApi
import com.jallelio.v3.feature.failure.remote.FailureRemote
import com.jallelio.v3.feature.failure.scheduler.FailureScheduler
import com.jallelio.v3.feature.feedback.FeedbackApi
import com.jallelio.v3.feature.feedback.FeedbackEndpoint
import com.jallelio.v3.feature.file.local.TemporaryFileDaoStub
import com.jallelio.v3.feature.file.mapper.FileMapper
import com.jallelio.v3.feature.file.remote.FileApi
import com.jallelio.v3.feature.file.scheduler.FileScheduler
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

internal val failureModule = module {
    factory { FailureMapper(dateTime = get()) }
    // Consumers see only the interface, so swapping this binding changes the implementation
    // without touching them.
    factory<FailureLocalInterface> { FailureLocalStub() }
    factory<FailureSchedulerInterface> { FailureScheduler(workService = get()) }
    // Unlike a factory, this instance is held by the owner's ViewModelStore, so it survives
    // configuration changes.
    viewModel { FailureObservationViewModel(activityRepository = get()) }
    factory { FailureApi(httpClient = get()) }
    factory<FailureRemoteInterface> { FailureRemote(api = get(), mapper = get(), dateTime = get()) }
    // Each resolution builds a fresh repository with fresh local, remote and scheduler instances,
    // because all four are factories and none is shared. Every get() is matched by the parameter's
    // type, and Koin throws when that dependency is first requested if no module registers the
    // type.
    factory<FailureRepositoryInterface> { FailureRepository(local = get(), remote = get(), scheduler = get(), active = get()) }
    // DOMAIN
    factory { SearchFailuresUseCase(repository = get()) }
    factory { GetFailureCountUseCase(repository = get()) }
    factory { SyncFailurePriorityUseCase(repository = get()) }
    factory { SyncFailureProblemUseCase(repository = get()) }
    factory { GetFailureListUseCase(repository = get()) }
    factory { ObserveFailureListUseCase(repository = get()) }
    factory { InsertFailureUseCase(repository = get()) }
    factory { UpdateFailureUseCase(repository = get()) }
}

internal val feedbackModule = module {
    // The type argument is inferred as FeedbackApi, which is what the get() on the next line
    // resolves. As a factory, a new service instance is created on every injection.
    factory { get<APIService>().createService(FeedbackApi::class.java) }
    factory { FeedbackEndpoint(api = get()) }
}

internal val fileModule = module {
    factory { FileMapper(dateTime = get()) }
    factory<FileLocalInterface> { TemporaryFileDaoStub() }
    factory<FileSchedulerInterface> { FileScheduler(workService = get()) }
    factory { get<APIService>().createService(FileApi::class.java) }
}
