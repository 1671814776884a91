/*
 * Holds a work push's user, time, action and JSON payload, but showNotification has an empty body,
 * so nothing is shown.
 */
package com.jallelio.ui.notification.work

import android.content.Context

import com.google.gson.JsonObject
import com.jallelio.v3.feature.notification.BaseNotification

class WorkNotification(
    override val userId: Long,
    override val whenTime: Long,
    override val action: String,
    override val data: JsonObject
) : BaseNotification {

    companion object {
        private const val ACTION_NEW = "NEW_WORK"
    }

    override fun showNotification(context: Context) {
    }
}
