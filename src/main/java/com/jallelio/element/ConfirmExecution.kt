/*
 * Task state asking the user to confirm the given completion state.
 */
package com.jallelio.element

data class ConfirmExecution(val completedState: TaskCompletedState) : ElementTaskState()
