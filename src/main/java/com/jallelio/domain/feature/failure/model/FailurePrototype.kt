/*
 * Bundles a failure's description, priority, problem type, location and equipment; only
 * description and equipment may be null.
 */
package com.jallelio.domain.feature.failure.model

import com.jallelio.domain.feature.equipment.Equipment
import com.jallelio.domain.feature.location.Location

data class FailurePrototype(
    val description: String?,
    val priority: FailurePriority,
    val problemType: FailureProblemType,
    val location: Location,
    val equipment: Equipment?,
)
