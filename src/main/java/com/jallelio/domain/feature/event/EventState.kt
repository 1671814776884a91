/*
 * Five event states; declaration order fixes each constant's ordinal and compareTo order.
 */
package com.jallelio.domain.feature.event

enum class EventState {
    SCHEDULED,
    RUNNING,
    PAUSED,
    COMPLETED,
    CANCELED
}
