/*
 * Describes one option of a YesNo or MultipleChoice condition: its id, its string value and a safe
 * flag.
 */
package com.jallelio.domain.feature.gatekeeper.model.item

data class GatekeeperConditionOption(
    val id: Long,
    val value: String,
    val safe: Boolean,
)
