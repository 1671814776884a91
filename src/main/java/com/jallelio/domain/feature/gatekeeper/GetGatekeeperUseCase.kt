/*
 * Loads a gatekeeper by a Long key, passing the key straight to the repository's get and returning
 * that result as is.
 */
package com.jallelio.domain.feature.gatekeeper

import com.jallelio.domain.feature.gatekeeper.model.result.GatekeeperGetResult
import com.jallelio.domain.repository.GatekeeperRepositoryInterface
import com.jallelio.domain.usecase.UseCase

class GetGatekeeperUseCase(private val gatekeeperRepository: GatekeeperRepositoryInterface) :
    UseCase<Long, GatekeeperGetResult>() {

    override val TAG: String = "GetGatekeeperUseCase"

    override suspend fun execute(params: Long?): GatekeeperGetResult {
        // A null key throws here rather than yielding an Error result.
        if (params == null) throw IllegalArgumentException("Invalid arguments")

        return gatekeeperRepository.get(params)
    }
}
