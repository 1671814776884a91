/*
 * Models the outcome of a gatekeeper submission: a token string on success, or an ErrorReason.
 */
package com.jallelio.domain.feature.gatekeeper.model.result

import com.jallelio.domain.usecase.result.ErrorReason

sealed class GatekeeperSubmitResult {
    data class Success(val token: String) : GatekeeperSubmitResult()
    data class Failure(val reason: ErrorReason) : GatekeeperSubmitResult()
}
