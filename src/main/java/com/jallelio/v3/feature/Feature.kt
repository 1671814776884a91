/*
 * Holds global feature switches that code can flip at runtime; NEW_FAILURES starts off.
 */
package com.jallelio.v3.feature

internal object Feature {
    // Secondary features
    var NEW_FAILURES = false
}
