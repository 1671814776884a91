/*
 * Maps FailureState and Reporter.Type to and from enum ordinals, so stored integers depend on enum
 * declaration order.
 */
package com.jallelio.v3.feature.failure.local

import com.jallelio.domain.feature.failure.model.FailureState
import com.jallelio.domain.feature.failure.model.Reporter

class FailureTypeConverter {
    fun fromFailureState(state: FailureState) = state.ordinal
    /**
     * An out-of-range ordinal throws ArrayIndexOutOfBoundsException.
     */
    fun toFailureState(ordinal: Int) = FailureState.values()[ordinal]
    fun fromReporter(state: Reporter.Type) = state.ordinal
    fun toReporter(ordinal: Int) = Reporter.Type.values()[ordinal]
}
