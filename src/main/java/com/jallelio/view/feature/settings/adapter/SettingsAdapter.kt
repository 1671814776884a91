/*
 * Shows a list of Setting items as action or toggle rows and passes each row's events to one
 * listener. getItemViewType turns the item's subclass into a SettingType ordinal, and
 * onCreateViewHolder turns it back into a holder. setData replaces the list and sends only the
 * changed rows.
 */
package com.jallelio.view.feature.settings.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.jallelio.view.feature.settings.adapter.view.SettingViewHolder
import com.jallelio.view.feature.settings.model.Setting

class SettingsAdapter(private val listener: (EventType, Setting) -> Unit) :
    RecyclerView.Adapter<SettingViewHolder>() {

    private val items = ArrayList<Setting>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingViewHolder {
        // viewType is always an ordinal from getItemViewType, so the index is in range.
        return SettingViewHolder.create(SettingType.values()[viewType], parent)
    }

    override fun onBindViewHolder(holder: SettingViewHolder, pos: Int) {
        val item = items[pos]
        holder.bind(item, listener)
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        val type = when(item) {
            is Setting.ActionSetting -> SettingType.ACTION
            is Setting.ToggleSetting -> SettingType.TOGGLE
        }

        return type.ordinal
    }

    override fun getItemCount() = items.count()

    fun setData(data: List<Setting>) {
        // Must run before clear: SettingsDiff keeps this same list as old, so clearing first would
        // treat every row as inserted.
        val result = DiffUtil.calculateDiff(SettingsDiff(items, data))
        items.clear()
        items.addAll(data)
        result.dispatchUpdatesTo(this)
    }
}
