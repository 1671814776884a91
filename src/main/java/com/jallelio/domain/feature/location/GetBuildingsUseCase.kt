/*
 * Fetches the building list by handing the call straight to the location repository. The params
 * argument is ignored, and the repository's list is returned as it is.
 */
package com.jallelio.domain.feature.location

import com.jallelio.domain.repository.LocationRepositoryInterface
import com.jallelio.domain.usecase.UseCase

class GetBuildingsUseCase(
    private val repository: LocationRepositoryInterface
) : UseCase<Unit, List<Location>>() {
    override val TAG = "GetBuildingsUseCase"

    override suspend fun execute(params: Unit?): List<Location> {
        return repository.getBuildings()
    }
}
