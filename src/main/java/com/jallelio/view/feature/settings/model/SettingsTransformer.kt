/*
 * Builds the ordered list of settings rows from stored user settings and connectivity, adding the
 * location toggle only when a related feature is available.
 */
package com.jallelio.view.feature.settings.model

import com.jallelio.domain.core.session.feature.Feature
import com.jallelio.domain.core.session.feature.hasFeature
import com.jallelio.domain.feature.settings.model.UserSettings

class SettingsTransformer {

    internal fun toPresentation(userSettings: UserSettings, isOnline: Boolean): List<Setting> {
        val settings = arrayListOf<Setting>()

        // Either feature flag is enough to show the toggle, which takes its value from the stored
        // user settings.
        if(hasFeature(Feature.LOCATION_AWARENESS) || hasFeature(Feature.MAPS)) {
            settings.add(Setting.ToggleSetting(SettingId.LOCATION_AWARENESS, userSettings.locationAwareness, true))
        }
        settings.add(Setting.ActionSetting(SettingId.REVIEW_WHATS_NEW, true))
        settings.add(Setting.ActionSetting(SettingId.REVIEW_NOTIFICATIONS,true))
        // Re-sync is shown disabled while offline.
        settings.add(Setting.ActionSetting(SettingId.RE_SYNC_INITIAL_DATA, isOnline))
        settings.add(Setting.ActionSetting(SettingId.CLEAR_APP_DATA, true))
        settings.add(Setting.ActionSetting(SettingId.APP_VERSION, true))

        return settings
    }

}
