/*
 * Matches rows by id and treats a row as unchanged only when the whole Setting is equal, so a
 * changed value or enabled flag rebinds it.
 */
package com.jallelio.view.feature.settings.adapter

import androidx.recyclerview.widget.DiffUtil
import com.jallelio.view.feature.settings.model.Setting

class SettingsDiff(val old: List<Setting>, val new: List<Setting>) :
    DiffUtil.Callback() {
    override fun areItemsTheSame(oldPos: Int, newPos: Int) =
        old[oldPos].id == new[newPos].id

    override fun areContentsTheSame(oldPos: Int, newPos: Int) =
        old[oldPos] == new[newPos]

    override fun getOldListSize() = old.size

    override fun getNewListSize() = new.size
}
