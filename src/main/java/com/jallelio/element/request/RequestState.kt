/*
 * Stages that ExecuteElementRequest reports to its listener, from creation to outcome.
 */
package com.jallelio.element.request

enum class RequestState {
    NONE,
    IN_PROGRESS,
    SUCCESS,
    FAILURE
}
