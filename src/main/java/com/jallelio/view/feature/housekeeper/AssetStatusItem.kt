/*
 * A Parcelable id and value pair for one asset status entry.
 */
package com.jallelio.view.feature.housekeeper

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AssetStatusItem(val id: String, val value: String) : Parcelable
