package com.jallelio.view.feature.calendar.filter.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable calendar filter state; by default not-planned entries are shown, and building, both
 * date bounds and the quick option are unset.
 */
@Parcelize
data class CalendarFilters(
    val showNotPlanned: Boolean = true,
    val building: BuildingOption? = null,
    val startDate: DateFilter? = null,
    val endDate: DateFilter? = null,
    val quickFilterOption: QuickFilterOption = QuickFilterOption.NONE
) : Parcelable
