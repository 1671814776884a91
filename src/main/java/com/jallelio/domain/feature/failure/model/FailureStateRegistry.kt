/*
 * Pairs a required reported log with an optional completed log.
 */
package com.jallelio.domain.feature.failure.model

data class FailureStateRegistry(
    val reported: FailureActionLog,
    val completed: FailureActionLog?
)
