/*
 * Looks up the list of materials on the path from a given id to its root group by delegating to
 * the repository.
 */
package com.jallelio.domain.feature.material

import com.jallelio.domain.feature.material.model.Material
import com.jallelio.domain.repository.MaterialRepositoryInterface
import com.jallelio.domain.usecase.UseCase

class GetPathToRootMaterialUseCase(
    private val repository: MaterialRepositoryInterface,
) : UseCase<Long, List<Material>>() {
    override val TAG = "GetPathToRootMaterialUseCase"

    /**
     * A null id is rejected with IllegalArgumentException before any repository call is made.
     */
    override suspend fun execute(params: Long?): List<Material> {
        return params?.let { repository.getPathToRootMaterialGroup(it) }
            ?: throw IllegalArgumentException("Invalid arguments")
    }
}
