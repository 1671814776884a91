/*
 * Describes a material or a group of materials, with optional unit, parent and observation, and
 * flattens it into an Android parcel. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them. Any change to one side must be mirrored on the other, or later fields
 * are read from the wrong bytes.
 */
package com.jallelio.view.feature.material.model

import android.os.Parcel
import android.os.Parcelable

data class MaterialView(
    val id: Long,
    val name: String,
    val code: String,
    val fullCode: String,
    val type: Type,
    val unit: String?,
    val parentId: Long?,
    val observation: String?
): Parcelable {

    /**
     * Name, code, fullCode and type are read with !!, so a null there fails here. Type.valueOf
     * throws if the stored name matches no enum constant.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        Type.valueOf(parcel.readString()!!),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeString(fullCode)
        parcel.writeString(type.name)
        parcel.writeString(unit)
        // A parcel long cannot be null, so an int flag comes first. For example, a null parentId
        // writes only 0, and the reader then skips readLong and yields null.
        if (parentId != null) {
            parcel.writeInt(1)
            parcel.writeLong(parentId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(observation)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MaterialView> {
        override fun createFromParcel(parcel: Parcel): MaterialView = MaterialView(parcel)
        override fun newArray(size: Int): Array<MaterialView?> = arrayOfNulls(size)
    }

    enum class Type { GROUP, MATERIAL }
}
