/*
 * Wraps an ElementTask as the valid case of ElementTaskState.
 */
package com.jallelio.element

data class Valid(val data: ElementTask) : ElementTaskState()
