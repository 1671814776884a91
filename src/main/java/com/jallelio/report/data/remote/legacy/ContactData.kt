/*
 * Holds one contact decoded from JSON, its id read from the contact_id key, plus a selection flag
 * starting false.
 */
package com.jallelio.report.data.remote.legacy

import com.google.gson.annotations.SerializedName

data class ContactData(
    @SerializedName("contact_id") val id: Long,
    val name: String,
    val email: String?,
    val phone: String?,
    val cellphone: String?,
    var isSelected: Boolean = false
)
