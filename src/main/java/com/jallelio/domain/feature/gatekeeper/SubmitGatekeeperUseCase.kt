/*
 * Submits a gatekeeper form by handing it to the repository's insert and returning that result as
 * is.
 */
package com.jallelio.domain.feature.gatekeeper

import com.jallelio.domain.feature.gatekeeper.model.GatekeeperForm
import com.jallelio.domain.feature.gatekeeper.model.result.GatekeeperSubmitResult
import com.jallelio.domain.repository.GatekeeperRepositoryInterface
import com.jallelio.domain.usecase.UseCase

class SubmitGatekeeperUseCase(private val gatekeeperRepository: GatekeeperRepositoryInterface) :
    UseCase<GatekeeperForm, GatekeeperSubmitResult>() {

    override val TAG: String = "SubmitGatekeeperUseCase"

    override suspend fun execute(params: GatekeeperForm?): GatekeeperSubmitResult {
        // A null form throws instead of producing an Error result, so callers must always pass
        // one.
        if (params == null) throw IllegalArgumentException("Invalid arguments")

        return gatekeeperRepository.insert(params)
    }
}
