/*
 * Builds placeholder metering values that wrap a raw string, with id -1.
 */
package com.jallelio.element

object EmptyMetering {
    internal fun get(value: String = ""): MeteringValue {
        return MeteringValue(
            -1,
            value,
            null,
            false
        )
    }
}
