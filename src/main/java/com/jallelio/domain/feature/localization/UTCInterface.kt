/*
 * Supplies the current UTC time and converts UTC values to and from Long millisecond counts.
 */
package com.jallelio.domain.feature.localization

interface UTCInterface {
    fun getCurrentUtc(): UTC

    fun utcToMillis(utc: UTC): Long

    fun millisToUtc(millis: Long): UTC
}
