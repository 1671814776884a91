/*
 * Records one answer by condition id; the option id and value are both optional and default to
 * null.
 */
package com.jallelio.domain.feature.gatekeeper.model.item

data class GatekeeperConditionAnswer(
    val conditionId: Long,
    val optionId: Long? = null,
    val value: String? = null,
)
