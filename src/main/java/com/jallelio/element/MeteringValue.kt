/*
 * One catalog option for a metering, with its id, text, optional sort weight and default flag.
 */
package com.jallelio.element

import com.google.gson.annotations.SerializedName

data class MeteringValue(
    @SerializedName("category_metering_catalog_id") val id: Long,
    val value: String,
    val weight: Int?,
    @SerializedName("default_value") val isDefaultValue: Boolean
)
