/*
 * Names three task outcomes: paused, canceled and completed.
 */
package com.jallelio.element

enum class TaskCompletedState {
    PAUSED, CANCELED, COMPLETED
}
