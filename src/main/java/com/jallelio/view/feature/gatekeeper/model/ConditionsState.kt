/*
 * Holds the condition list and the observation text, which can be reassigned.
 */
package com.jallelio.view.feature.gatekeeper.model

data class ConditionsState(
    val conditionList: ArrayList<ConditionItem>,
    var observations: String?
)
