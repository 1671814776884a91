/*
 * Describes a location request as minimum and maximum values, a precision that defaults to ANY,
 * and a displacement that defaults to null.
 */
package com.jallelio.domain.feature.locationawareness.model

data class DeviceLocationRequest(
    val minimum: Long,
    val maximum: Long,
    val precision: Precision = Precision.ANY,
    val displacement: Float? = null
) {
    enum class Precision {
        LOW, MEDIUM, HIGH, ANY
    }
}
