/*
 * Describes a gatekeeper by id and name, with its agreements, held in fileList, and its
 * conditions.
 */
package com.jallelio.domain.feature.gatekeeper.model

import com.jallelio.domain.feature.gatekeeper.model.item.GatekeeperAgreement
import com.jallelio.domain.feature.gatekeeper.model.item.GatekeeperCondition

data class Gatekeeper(
    val id: Long,
    val name: String,
    val fileList: List<GatekeeperAgreement>,
    val conditionList: List<GatekeeperCondition>
)
