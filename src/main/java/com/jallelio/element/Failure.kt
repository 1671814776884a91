/*
 * Published when parsing yields nothing or no current task exists.
 */
package com.jallelio.element

object Failure : ElementTaskState()
