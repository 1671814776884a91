/*
 * Holds one failure record for local storage: priority and problem type ids, optional supplier,
 * reporter, closer and pause reason, sharing flag, state, and lifecycle timestamps as Long values.
 */
package com.jallelio.v3.feature.failure.local

import com.jallelio.domain.feature.failure.model.FailureState
import com.jallelio.domain.feature.failure.model.Reporter
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.security.Security

/**
 * Defaults are evaluated on each construction, so a new record starts in WAITING_APPROVAL with a
 * fresh Security.uuid and DateTime.currentTime as reportedAt.
 */
data class FailureModel(
    val uuid: String = Security.uuid,
    val remoteId: String?,
    val requestUuid: String?,
    val priorityId: Long,
    val problemTypeId: Long,
    val supplierId: Long?,

    val reporterId: Long?,
    val reporterType: Reporter.Type?,
    val closerId: Long?,
    val pauseReasonId: Long?,
    val description: String?,
    val shared: Boolean,

    val state: FailureState = FailureState.WAITING_APPROVAL,

    val stateDescription: String?,

    val reportedAt: Long = DateTime.currentTime,
    val approvedAt: Long?,
    val startedAt: Long?,
    val pausedAt: Long?,
    val completedAt: Long?,

    )
