/*
 * Serializable settings rows: a toggle holding an on/off value or a plain action, each with an id
 * and an enabled flag.
 */
package com.jallelio.view.feature.settings.model

import java.io.Serializable

sealed class Setting(val id: SettingId, val isEnabled: Boolean): Serializable{
    data class ToggleSetting(private val settingId: SettingId, val value: Boolean, private val enabled: Boolean) : Setting(settingId, enabled)
    data class ActionSetting(private val settingId: SettingId, private val enabled: Boolean) : Setting(settingId, enabled)
}
