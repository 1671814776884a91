/*
 * Published while an execution request reports that it is still in progress.
 */
package com.jallelio.element

object ExecutionInProgress : ElementTaskState()
