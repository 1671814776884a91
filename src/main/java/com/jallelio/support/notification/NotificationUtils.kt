/*
 * Combines OS version checks, a lazily computed manufacturer check and OS.isAppWhiteListed into
 * one heuristic. It also assembles a help message from string resources, adding a paragraph for
 * the same six manufacturers the heuristic lists.
 */
package com.jallelio.support.notification

import android.content.Context
import android.os.Build
import com.jallelio.v3.extensions.lowerCase
import com.jallelio.v3.provider.os.OS
import com.jallelio.view.R

object NotificationUtils {

    /**
     * Computed once on first use; the manufacturer is lowercased so "Xiaomi" matches "xiaomi".
     */
    private val isManufacturerProbablyConservative: Boolean by lazy {
        Build.MANUFACTURER.lowerCase() in listOf(
            "oneplus",
            "huawei",
            "lenovo",
            "xiaomi",
            "oppo",
            "vivo"
        )
    }

    /**
     * Short-circuits to true when hasMarshmallow is false, hasOreo is true or the manufacturer is
     * unlisted; only otherwise is OS.isAppWhiteListed consulted.
     */
    fun isProbablyWhiteListed(context: Context) =
        !OS.hasMarshmallow() || OS.hasOreo() || !isManufacturerProbablyConservative || OS.isAppWhiteListed(context)


    fun getNotificationSupportMessage(context: Context): String {
        val stringBuilder = StringBuilder(context.getString(R.string.notification_white_list))

        stringBuilder.append("\n\n")
        // Each listed manufacturer adds its paragraph and a blank line; others add nothing,
        // leaving just the intro and battery text separated by one blank line.
        when (Build.MANUFACTURER.lowerCase()) {
            "oneplus" -> {
                stringBuilder.append(context.getString(R.string.notification_help_oneplus))
                stringBuilder.append("\n\n")
            }
            "huawei" -> {
                stringBuilder.append(context.getString(R.string.notification_help_huawei))
                stringBuilder.append("\n\n")
            }
            "lenovo" -> {
                stringBuilder.append(context.getString(R.string.notification_help_lenovo))
                stringBuilder.append("\n\n")
            }
            "xiaomi" -> {
                stringBuilder.append(context.getString(R.string.notification_help_xiaomi))
                stringBuilder.append("\n\n")
            }
            "oppo" -> {
                stringBuilder.append(context.getString(R.string.notification_help_oppo))
                stringBuilder.append("\n\n")
            }
            "vivo" -> {
                stringBuilder.append(context.getString(R.string.notification_help_vivo))
                stringBuilder.append("\n\n")
            }
            else -> {
            }
        }
        // The battery-saving text always ends the message, with no trailing separator.
        stringBuilder.append(context.getString(R.string.notification_battery_saving_mode))

        return stringBuilder.toString()
    }
}
