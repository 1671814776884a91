package com.jallelio.view.feature.calendar.filter.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A building offered by the calendar filters. toString() is what the building input shows and
 * matches typed text against.
 */
@Parcelize
data class BuildingOption(
    val id: Long,
    val code: String,
    val name: String
) : Parcelable {
    override fun toString(): String = "$code - $name"
}
