/*
 * Contract for notifications that carry a user id, send time, action and JSON data, and can
 * display themselves.
 */
package com.jallelio.v3.feature.notification

import android.content.Context
import com.google.gson.JsonObject

internal interface BaseNotification {
    val userId: Long
    val whenTime: Long
    val action: String
    val data: JsonObject

    fun showNotification(context: Context)
}
