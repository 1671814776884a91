/*
 * Null-safe Int helpers for a wrapping counter and for two-digit calendar text.
 */
package com.jallelio.v3.extensions

/**
 * Null, negative or Int.MAX_VALUE restart at 0, so 5 gives 6 and MAX_VALUE gives 0.
 */
inline val Int?.next get() = if (this.isNotNull && this!! >= 0 && this != Int.MAX_VALUE) this.plus(1) else 0

inline val Number?.isNotNull get() = this != null

/**
 * 7 gives "07", 12 gives "12", and null or -3 give "00".
 */
fun Int?.toCalendarString() = if (this.isNotNull && this!! >= 0) if (this in 0..9) "0$this" else "$this" else "00"
