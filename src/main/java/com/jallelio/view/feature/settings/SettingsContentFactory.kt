/*
 * Maps each SettingId to the text and images shown for it, reading string resources through the
 * given Context. Titles and descriptions cover every id. The re-sync description depends on
 * network state, and the location awareness description depends on the toggle value and current
 * permissions. The app version description is the raw version name. Illustration and content text
 * are defined only for LOCATION_AWARENESS.
 */
package com.jallelio.view.feature.settings

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.jallelio.view.R
import com.jallelio.view.core.VERSION_NAME
import com.jallelio.view.core.network.extensions.isOnline
import com.jallelio.view.extensions.hasLocationPermissions
import com.jallelio.view.feature.settings.model.SettingId

object SettingsContentFactory {

    fun getTitle(context: Context, id: SettingId): String {
        @StringRes val titleRes = when (id) {
            SettingId.CLEAR_APP_DATA -> R.string.settings_option_clear_data_title
            SettingId.RE_SYNC_INITIAL_DATA -> R.string.settings_option_re_sync_data_title
            SettingId.REVIEW_WHATS_NEW -> R.string.settings_option_review_whats_new_title
            SettingId.REVIEW_NOTIFICATIONS -> R.string.settings_option_review_notifications_title
            SettingId.LOCATION_AWARENESS -> R.string.settings_option_location_awareness_title
            SettingId.APP_VERSION -> R.string.app_version
        }

        return context.getString(titleRes)
    }

    /**
     * value matters only for LOCATION_AWARENESS. It defaults to false, so callers that omit it get
     * the not-allowed text for that id.
     */
    fun getDescription(context: Context, id: SettingId, value: Boolean = false): String {
        @StringRes val descriptionRes = when (id) {
            SettingId.CLEAR_APP_DATA -> R.string.settings_option_clear_data_description
            SettingId.RE_SYNC_INITIAL_DATA -> {
                // Connectivity is checked on each call, so the text reflects the network state at
                // the moment the row is built.
                if (isOnline()) {
                    R.string.settings_option_re_sync_data_description
                } else {
                    R.string.settings_option_re_sync_data_description_no_internet
                }
            }
            SettingId.REVIEW_WHATS_NEW -> R.string.settings_option_review_whats_new_description
            SettingId.REVIEW_NOTIFICATIONS -> R.string.settings_option_review_notifications_description
            SettingId.LOCATION_AWARENESS -> {
                // Example: value true with permission gives the foreground-only text. Value true
                // without permission, or value false, gives the not-allowed text.
                when {
                    // The option is turned off
                    !value -> R.string.settings_option_location_awareness_description_not_allowed
                    // The app does have permissions
                    context.hasLocationPermissions() -> R.string.settings_option_location_awareness_description_only_foreground
                    // The app does NOT have permissions
                    else -> R.string.settings_option_location_awareness_description_not_allowed
                }
            }
            // Returns early because the version name is not a string resource.
            SettingId.APP_VERSION -> return VERSION_NAME
        }

        return context.getString(descriptionRes)
    }

    @DrawableRes
    fun getIllustration(id: SettingId): Int {
        // -1 marks every id that has no illustration.
        return when (id) {
            SettingId.LOCATION_AWARENESS -> R.drawable.settings_location_illustration
            else -> -1
        }
    }

    fun getContentTitle(context: Context, id: SettingId): String {
        @StringRes val contentTitle = when (id) {
            SettingId.LOCATION_AWARENESS -> R.string.settings_option_location_awareness_content_title
            else -> -1
        }

        return context.getString(contentTitle)
    }

    fun getContentDescription(context: Context, id: SettingId): String {
        @StringRes val contentDescription = when (id) {
            SettingId.LOCATION_AWARENESS -> R.string.settings_option_location_awareness_content_description
            else -> -1
        }

        return context.getString(contentDescription)
    }
}
