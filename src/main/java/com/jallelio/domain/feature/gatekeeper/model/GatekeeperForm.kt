/*
 * Carries a gatekeeper submission: optional agreement, Long-keyed condition answers and
 * observations, plus a required signature file and signer.
 */
package com.jallelio.domain.feature.gatekeeper.model

import com.jallelio.domain.feature.gatekeeper.model.item.GatekeeperConditionAnswer
import java.io.File

data class GatekeeperForm(
    val id: Long,
    val scheduledWorkId: Long,
    val agreed: Boolean?,
    val answerMap: Map<Long, GatekeeperConditionAnswer>?,
    val observations: String?,
    val signature: File,
    val signedBy: String
)
