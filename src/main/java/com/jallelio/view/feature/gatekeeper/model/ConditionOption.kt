/*
 * Describes one selectable answer with an id, a display value and a boolean flag. It writes these
 * to a Parcel and reads them back through a constructor in the same order. ConditionItem uses it
 * for option lists and answers.
 */
package com.jallelio.view.feature.gatekeeper.model

import android.os.Parcel
import android.os.Parcelable

data class ConditionOption(
    val id: Long,
    val value: String,
    val safe: Boolean,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readInt() != 0
    )


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(value)
        // Parcel has no boolean writer here, so the flag is stored as 1 or 0.
        parcel.writeInt(if (safe) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConditionOption> {
        override fun createFromParcel(parcel: Parcel): ConditionOption {
            return ConditionOption(parcel)
        }

        override fun newArray(size: Int): Array<ConditionOption?> {
            return arrayOfNulls(size)
        }
    }


}
