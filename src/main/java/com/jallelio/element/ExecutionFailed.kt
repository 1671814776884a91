/*
 * Published when an execution request reports failure.
 */
package com.jallelio.element

object ExecutionFailed : ElementTaskState()
