/*
 * A parcelable name and url pair describing one agreement document.
 */
package com.jallelio.view.feature.gatekeeper.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AgreementFile(val name: String, val url: String): Parcelable
