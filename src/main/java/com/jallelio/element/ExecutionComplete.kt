/*
 * Published when an execution request reports success.
 */
package com.jallelio.element

object ExecutionComplete : ElementTaskState()
