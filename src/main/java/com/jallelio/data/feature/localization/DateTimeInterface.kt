/*
 * Extends the UTC contract with conversions between UTC values and formatted date-time strings.
 */
package com.jallelio.data.feature.localization

import com.jallelio.domain.feature.localization.UTC
import com.jallelio.domain.feature.localization.UTCInterface

/**
 * Default pattern for both conversions: ISO 8601 date and time to whole seconds, without zone or
 * offset.
 */
const val DATE_TIME_FORMAT_ISO_8601_ABRIDGED = "yyyy-MM-dd'T'HH:mm:ss"

interface DateTimeInterface : UTCInterface {
  fun utcToDateTime(
    utc: UTC,
    pattern: String = DATE_TIME_FORMAT_ISO_8601_ABRIDGED,
  ): String

  fun dateTimeToUtc(
    dateTime: String,
    pattern: String = DATE_TIME_FORMAT_ISO_8601_ABRIDGED,
  ): UTC
}
