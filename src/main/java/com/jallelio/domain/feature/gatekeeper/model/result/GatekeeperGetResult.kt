/*
 * Models the outcome of fetching a gatekeeper: either the loaded Gatekeeper or an ErrorReason
 * describing the failure.
 */
package com.jallelio.domain.feature.gatekeeper.model.result

import com.jallelio.domain.feature.gatekeeper.model.Gatekeeper
import com.jallelio.domain.usecase.result.ErrorReason

sealed class GatekeeperGetResult {
    data class Success(val gatekeeper: Gatekeeper) : GatekeeperGetResult()
    data class Failure(val reason: ErrorReason) : GatekeeperGetResult()
}
