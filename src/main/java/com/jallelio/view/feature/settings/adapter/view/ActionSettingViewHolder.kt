/*
 * Binds an action row: the title and description come from the setting id. Disabled rows are drawn
 * at half alpha and take no clicks. Enabled rows report SELECTED.
 */
package com.jallelio.view.feature.settings.adapter.view

import android.view.View
import com.jallelio.view.R
import com.jallelio.view.components.TextView
import com.jallelio.view.feature.settings.SettingsContentFactory
import com.jallelio.view.feature.settings.adapter.EventType
import com.jallelio.view.feature.settings.model.Setting

class ActionSettingViewHolder(private val view: View) : SettingViewHolder(view) {

    override fun bind(setting: Setting, listener: (EventType, Setting) -> Unit) {
        val settingView = view.findViewById<TextView>(R.id.settingTitle)
        settingView.text = SettingsContentFactory.getTitle(view.context, setting.id)

        val settingDescView = view.findViewById<TextView>(R.id.settingDescription)
        settingDescView.text = SettingsContentFactory.getDescription(view.context, setting.id)

        if (setting.isEnabled) {
            settingView.alpha = 1f
            settingDescView.alpha = 1f

            // The listener captures this bind's setting, so a rebind swaps it for the current one.
            view.setOnClickListener {
                listener(EventType.SELECTED, setting)
            }
        } else {
            settingView.alpha = 0.5f
            settingDescView.alpha = 0.5f

            // Holders are recycled, so without clearing, a listener from an earlier enabled row
            // would still fire.
            view.setOnClickListener(null)
        }
    }
}
