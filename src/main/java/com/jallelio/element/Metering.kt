/*
 * Describes one metering parsed from JSON: its MeteringType, optional bounds, a catalog of
 * MeteringValue choices, and the chosen entry.
 */
package com.jallelio.element

import com.google.gson.annotations.SerializedName

/**
 * selectedId is a Long catalog id, while id is a String; selectedValue, observation and photos are
 * var, so they can change after parsing.
 */
data class Metering(
    @SerializedName("category_metering_id") val id: String,
    val name: String,
    val type: MeteringType,
    val unit: String?,
    @SerializedName("category_metering_catalog_id") val selectedId: Long?,
    var selectedValue: MeteringValue?,
    @SerializedName("max_value") val maxValue: Double?,
    @SerializedName("min_value") val minValue: Double?,
    val value: String?,
    @SerializedName("catalog_values") val values: ArrayList<MeteringValue>?,
    var observation: String?,
    var photos: ArrayList<String>?
)
