/*
 * Event state with three values, set against the five in EventState.
 */
package com.jallelio.domain.feature.event

enum class EventSimpleState {
    SCHEDULED,
    ACTIVE,
    COMPLETE
}
