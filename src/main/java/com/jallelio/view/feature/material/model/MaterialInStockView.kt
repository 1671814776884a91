/*
 * Pairs a material with a stocked quantity and makes the pair parcelable by writing the nested
 * material first and the float after it.
 */
package com.jallelio.view.feature.material.model

import android.os.Parcel
import android.os.Parcelable

data class MaterialInStockView (val material: MaterialView, val quantity: Float) : Parcelable {

    constructor(parcel: Parcel) : this(MaterialView.CREATOR.createFromParcel(parcel), parcel.readFloat())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The material's fields must precede the quantity, because the parcel constructor reads
        // them back in that order.
        material.writeToParcel(parcel, 0)
        parcel.writeFloat(quantity)
    }
    override fun describeContents(): Int = 0
    companion object CREATOR : Parcelable.Creator<MaterialInStockView> {
        override fun createFromParcel(parcel: Parcel): MaterialInStockView = MaterialInStockView(parcel)
        override fun newArray(size: Int): Array<MaterialInStockView?> = arrayOfNulls(size)
    }
}
