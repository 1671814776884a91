/*
 * Binds a toggle row. For location awareness, the shown state is the stored value only while
 * location permissions are granted. Tapping the details area reports SELECTED. A user flip of the
 * switch reports TOGGLED with a copy carrying the new value, and the description text follows the
 * switch.
 */
package com.jallelio.view.feature.settings.adapter.view

import android.view.View
import android.widget.LinearLayout
import com.jallelio.view.R
import com.jallelio.view.components.Switch
import com.jallelio.view.components.TextView
import com.jallelio.view.extensions.hasLocationPermissions
import com.jallelio.view.feature.settings.SettingsContentFactory
import com.jallelio.view.feature.settings.adapter.EventType
import com.jallelio.view.feature.settings.model.Setting
import com.jallelio.view.feature.settings.model.SettingId

class ToggleSettingViewHolder(val view: View) : SettingViewHolder(view) {

    override fun bind(setting: Setting, listener: (EventType, Setting) -> Unit) {
        // Rows of any other type are left unbound; the adapter creates this holder only for toggle
        // settings.
        if (setting !is Setting.ToggleSetting) return

        var settingEnabled = setting.value
        // Location awareness only shows as on while location permissions are granted
        if (setting.id == SettingId.LOCATION_AWARENESS) {
            // E.g. stored true but permission missing gives an unchecked switch and the off
            // description; the stored value is not changed.
            settingEnabled = settingEnabled && view.context.hasLocationPermissions()
        }

        val settingView = view.findViewById<TextView>(R.id.settingTitle)
        settingView.text = SettingsContentFactory.getTitle(view.context, setting.id)

        val settingDescView = view.findViewById<TextView>(R.id.settingDescription)
        settingDescView.text = SettingsContentFactory.getDescription(view.context, setting.id, settingEnabled)

        // Set whether or not the setting is enabled.
        view.findViewById<LinearLayout>(R.id.settingDetailsLayout).setOnClickListener {
            listener(EventType.SELECTED, setting)
        }

        view.findViewById<Switch>(R.id.settingSwitch).apply {
            // Setting this can fire a change listener left from an earlier bind; its isPressed
            // check keeps that from reporting TOGGLED.
            isChecked = settingEnabled
            isEnabled = setting.isEnabled
        }

        if (setting.isEnabled) {
            settingView.alpha = 1f
            settingDescView.alpha = 1f

            view.findViewById<Switch>(R.id.settingSwitch)
                .setOnCheckedChangeListener { buttonView, isChecked ->

                    if (buttonView.isPressed) {
                        // The holder's setting stays as bound; the ViewModel receives the new
                        // value through the copy.
                        listener(EventType.TOGGLED, setting.copy(value = isChecked))
                    }

                    view.findViewById<TextView>(R.id.settingDescription).text =
                        SettingsContentFactory.getDescription(view.context, setting.id, isChecked)
                }
        } else {
            // The switch was disabled above, so a dimmed row takes no toggles.
            settingView.alpha = 0.5f
            settingDescView.alpha = 0.5f

            view.setOnClickListener(null)
        }
    }
}
