/*
 * Models a condition as one of three closed variants that share an id and a name, so a Kotlin when
 * over them needs no else branch.
 */
package com.jallelio.domain.feature.gatekeeper.model.item

sealed class GatekeeperCondition(
    open val id: Long,
    open val name: String,
) {

    /**
     * Both bounds are Doubles, and nothing here checks that min is at most max.
     */
    data class Range(
        override val id: Long,
        override val name: String,
        val min: Double,
        val max: Double,
    ) : GatekeeperCondition(id, name)

    data class YesNo(
        override val id: Long,
        override val name: String,
        val options: List<GatekeeperConditionOption>,
    ) : GatekeeperCondition(id, name)

    data class MultipleChoice(
        override val id: Long,
        override val name: String,
        val options: List<GatekeeperConditionOption>,
    ) : GatekeeperCondition(id, name)
}
