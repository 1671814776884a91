/*
 * Starts the device location service through the shared use-case base class, with the dispatcher
 * overridden to the DEFAULT type.
 */
package com.jallelio.domain.feature.locationawareness

import com.jallelio.domain.feature.locationawareness.service.DeviceLocationServiceInterface
import com.jallelio.domain.usecase.UseCase
import com.jallelio.domain.usecase.UseCaseDispatcher

class StartDeviceLocationUseCase(
    private val deviceLocationService: DeviceLocationServiceInterface
) : UseCase<Unit, Unit>() {
    override val TAG = "StartDeviceLocationUseCase"
    override val dispatcher: UseCaseDispatcher =
        UseCaseDispatcher(UseCaseDispatcher.Type.DEFAULT)

    /**
     * Ignores params and calls start() directly. Because the declared output is Unit, start() must
     * return Unit.
     */
    override suspend fun execute(params: Unit?) = deviceLocationService.start()
}
