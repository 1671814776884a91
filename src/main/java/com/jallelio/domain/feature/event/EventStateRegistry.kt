/*
 * Event timestamps: modifiedAt is always set, while startedAt and completedAt may be null.
 */
package com.jallelio.domain.feature.event

import com.jallelio.domain.feature.localization.UTC

data class EventStateRegistry(
    val modifiedAt: UTC,
    val startedAt: UTC?,
    val completedAt: UTC?,
)
