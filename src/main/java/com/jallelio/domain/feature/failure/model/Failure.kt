/*
 * Bundles one failure record as an immutable value: classification, priority, client, location,
 * equipment, current state with its registry, linked events, optional supplier and SLA percentage.
 */
package com.jallelio.domain.feature.failure.model

import com.jallelio.domain.feature.client.Client
import com.jallelio.domain.feature.equipment.Equipment
import com.jallelio.domain.feature.localization.UTC
import com.jallelio.domain.feature.location.Location
import com.jallelio.domain.feature.supplier.Supplier

/**
 * Only uuid is guaranteed non-null; id may be absent.
 */
data class Failure(
    val uuid: String,
    val id: Long?,
    val problemType: FailureProblemType,
    val priority: FailurePriority,
    val client: Client,
    val location: Location,
    val equipments: List<Equipment>,
    val description: String?,
    val state: FailureState,
    val stateRegistry: FailureStateRegistry,
    val modifiedAt: UTC,
    val events: List<FailureEvent>,
    val supplier: Supplier?,
    val slaPercentage: Float?,
    val observations: String?,
)
