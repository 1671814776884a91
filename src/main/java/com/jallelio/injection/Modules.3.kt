package com.jallelio.injection

import com.jallelio.data.feature.file.FileRepository
import com.jallelio.data.feature.file.local.FileLocalInterface
import com.jallelio.data.feature.file.remote.FileRemoteInterface
import com.jallelio.data.feature.file.scheduler.FileSchedulerInterface
import com.jallelio.data.feature.gatekeeper.GatekeeperRemoteInterface
import com.jallelio.data.feature.gatekeeper.GatekeeperRepository
import com.jallelio.domain.feature.file.GetFileListUseCase
import com.jallelio.domain.feature.file.GetFileUseCase
import com.jallelio.domain.feature.file.InsertFileUseCase
import com.jallelio.domain.repository.FileRepositoryInterface
import com.jallelio.domain.repository.GatekeeperRepositoryInterface
import com.jallelio.v3.feature.api.APIService
import com.jallelio.v3.feature.file.local.FileDAO
import com.jallelio.v3.feature.file.mapper.FileMapper
import com.jallelio.v3.feature.file.remote.FileApi
import com.jallelio.v3.feature.file.remote.FileEndpoint
import com.jallelio.v3.feature.file.scheduler.FileScheduler
import com.jallelio.v3.feature.gatekeeper.mapper.GatekeeperMapper
import com.jallelio.v3.feature.gatekeeper.remote.GatekeeperApi
import com.jallelio.v3.feature.gatekeeper.remote.GatekeeperEndpoint
import org.koin.dsl.module

/**
 * Every definition is a factory, so each get() builds a fresh instance and nothing here is shared.
 * Dependencies resolve by type only when an instance is requested, so an unbound type fails then,
 * not when the module loads.
 */
val fileModule = module {
    factory { FileMapper() }
    factory<FileLocalInterface> { FileDAO(mapper = get(), localInterface = get()) }
    factory<FileSchedulerInterface> { FileScheduler(schedulerInterface = get()) }
    // Declared as FileApi so FileEndpoint's get() resolves to it; createService runs again on
    // every injection.
    factory<FileApi> { get<APIService>().createService(FileApi::class.java) }
    factory<FileRemoteInterface> { FileEndpoint(api = get(), mapper = get(), dateTimeInterface = get()) }
    // Typed as the domain interface so use cases depend on FileRepositoryInterface, not
    // FileRepository.
    factory<FileRepositoryInterface> { FileRepository(localInterface = get(), remoteInterface = get(), schedulerInterface = get()) }
    factory { GetFileListUseCase(repositoryInterface = get()) }
    factory { GetFileUseCase(repositoryInterface = get()) }
    factory { InsertFileUseCase(repositoryInterface = get(), idFactoryInterface = get(), utcInterface = get()) }
}

val gatekeeperModule = module {
    factory { GatekeeperMapper() }
    // Same pattern as FileApi: typed so GatekeeperEndpoint's api parameter resolves here.
    factory<GatekeeperApi> { get<APIService>().createService(GatekeeperApi::class.java) }
    factory<GatekeeperRemoteInterface> { GatekeeperEndpoint(api = get(), mapper = get()) }
    factory<GatekeeperRepositoryInterface> { GatekeeperRepository(remoteInterface = get()) }
}
