/*
 * Sealed base type for the events MeteringsAdapter passes to its listener.
 */
package com.jallelio.element.adapter

sealed class MeteringEvent
