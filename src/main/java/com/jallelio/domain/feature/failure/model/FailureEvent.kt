/*
 * One event attached to a failure: state with its registry, a planned flag, and nullable work and
 * schedule-work ids.
 */
package com.jallelio.domain.feature.failure.model

import com.jallelio.domain.feature.event.EventState
import com.jallelio.domain.feature.event.EventStateRegistry

data class FailureEvent(
    val id: Long,
    val workId: Long?,
    val scheduleWorkId: Long?,
    val state: EventState,
    val stateRegistry: EventStateRegistry,
    val planned: Boolean,
)
