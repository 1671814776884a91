/*
 * Base for settings row holders, whose bind fills a row and connects its events to the adapter's
 * listener. create picks the layout and subclass for each SettingType. The when is exhaustive, so
 * a new SettingType needs a branch here before it compiles.
 */
package com.jallelio.view.feature.settings.adapter.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jallelio.view.R
import com.jallelio.view.extensions.inflate
import com.jallelio.view.feature.settings.adapter.EventType
import com.jallelio.view.feature.settings.adapter.SettingType
import com.jallelio.view.feature.settings.model.Setting

abstract class SettingViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(setting: Setting, listener: (EventType, Setting) -> Unit)

    companion object {
        internal fun create(type: SettingType, parent: ViewGroup): SettingViewHolder {
            return when(type) {
                SettingType.ACTION -> ActionSettingViewHolder(parent.inflate(R.layout.settings_option_action_item))
                SettingType.TOGGLE -> ToggleSettingViewHolder(parent.inflate(R.layout.settings_option_toggle_item))
            }
        }
    }
}
