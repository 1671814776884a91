/*
 * Sealed base for the states ElementViewModel emits and the execution screen renders.
 */
package com.jallelio.element

sealed class ElementTaskState
