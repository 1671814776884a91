package com.jallelio.view.feature.calendar.filter.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable date-time bound for filters, with month 1-based as the range helpers produce it.
 */
@Parcelize
data class DateFilter(
    val year: Int,
    val month: Int,
    val day: Int,
    val hour: Int,
    val minute: Int
): Parcelable
