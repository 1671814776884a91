/*
 * Lists five metering kinds, each with its name as a string.
 */
package com.jallelio.element

enum class MeteringType(val type: String) {
    AUDIT("AUDIT"), CATALOG("CATALOG"), RANGE("RANGE"), CUMULATIVE("CUMULATIVE"), TEXT("TEXT")
}
