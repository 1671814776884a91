package com.jallelio.injection

import com.jallelio.data.feature.localization.DateTimeInterface
import com.jallelio.data.feature.locationawareness.DeviceLocationRepository
import com.jallelio.data.feature.locationawareness.local.DeviceLocationLocalInterface
import com.jallelio.data.feature.locationawareness.remote.DeviceLocationRemoteInterface
import com.jallelio.data.feature.locationawareness.scheduler.DeviceLocationSchedulerInterface
import com.jallelio.domain.feature.locationawareness.StartDeviceLocationUseCase
import com.jallelio.domain.feature.locationawareness.StopDeviceLocationUseCase
import com.jallelio.domain.feature.locationawareness.service.DeviceLocationClientInterface
import com.jallelio.domain.feature.locationawareness.service.DeviceLocationService
import com.jallelio.domain.feature.locationawareness.service.DeviceLocationServiceInterface
import com.jallelio.domain.repository.DeviceLocationRepositoryInterface
import com.jallelio.v3.feature.api.APIService
import com.jallelio.v3.feature.locationawareness.local.DeviceLocationLocal
import com.jallelio.v3.feature.locationawareness.mapper.DeviceLocationMapper
import com.jallelio.v3.feature.locationawareness.remote.DeviceLocationApi
import com.jallelio.v3.feature.locationawareness.remote.DeviceLocationEndpoint
import com.jallelio.v3.feature.locationawareness.scheduler.DeviceLocationScheduler
import com.jallelio.v3.feature.locationawareness.service.DeviceLocationClient
import com.jallelio.v3.feature.location.mapper.LocationMapper
import org.koin.dsl.module

/**
 * Koin resolves these bindings only when requested. Every binding here except the service is a
 * factory, so each get() builds a new instance.
 */
private val locationAwarenessModule = module {
    factory { DeviceLocationMapper() }
    factory<DeviceLocationLocalInterface> { DeviceLocationLocal(get()) }
    factory<DeviceLocationSchedulerInterface> {
        DeviceLocationScheduler(
            workService = get(),
        )
    }
    // Declared as a factory, so APIService creates a new DeviceLocationApi on every resolution.
    factory { get<APIService>().createService(DeviceLocationApi::class.java) }
    factory<DeviceLocationRemoteInterface> {
        DeviceLocationEndpoint(
            get(),
            get<DateTimeInterface>(),
        )
    }
    factory<DeviceLocationRepositoryInterface> {
        DeviceLocationRepository(
            deviceLocationLocalInterface = get(),
            deviceLocationRemote = get(),
            deviceLocationSchedulerInterface = get(),
        )
    }
    factory<DeviceLocationClientInterface> {
        DeviceLocationClient(
            get(),
            get<DateTimeInterface>(),
        )
    }
    // Kept as single so that start and stop use cases resolved at different times share one
    // service instance. As a factory, each get() would hand them separate objects.
    single<DeviceLocationServiceInterface> {
        DeviceLocationService(
            userSettingsRepositoryInterface = get(),
            locationRepository = get(),
            deviceLocationClientInterface = get(),
        )
    }
    // Built fresh per injection, but each one wraps the single shared service above.
    factory {
        StartDeviceLocationUseCase(
            service = get(),
        )
    }
    factory {
        StopDeviceLocationUseCase(
            service = get(),
        )
    }
}

private val locationModule = module {
    factory { LocationMapper() }
}
