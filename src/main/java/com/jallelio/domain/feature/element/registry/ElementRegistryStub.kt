/*
 * Ties an element id to a scheduled work id, with a three-value event state.
 */
package com.jallelio.domain.feature.element.registry

import com.jallelio.domain.feature.event.EventSimpleState

data class ElementRegistryStub(
    val elementId : Long,
    val scheduledWorkId : Long,
    val state: EventSimpleState
)
