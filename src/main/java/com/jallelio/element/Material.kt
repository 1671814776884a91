/*
 * Holds one material parsed from JSON by Gson, keeping quantity and units as strings. When built
 * without a uuid, the uuid defaults to Security.uuid.
 */
package com.jallelio.element

import com.google.gson.annotations.SerializedName
import com.jallelio.v3.provider.security.Security

data class Material(
    @SerializedName("material_id") val id: String,
    val name: String,
    val quantity: String?,
    @SerializedName("material_units") var unit: String?,
    val code: String?,
    var uuid: String? = Security.uuid
)
