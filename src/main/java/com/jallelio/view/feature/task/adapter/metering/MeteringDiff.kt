/*
 * Guides DiffUtil over two Metering lists, matching items by id.
 */
package com.jallelio.view.feature.task.adapter.metering

import androidx.recyclerview.widget.DiffUtil

import com.jallelio.domain.feature.task.model.Metering

class MeteringDiff(val old: List<Metering>, val new: List<Metering>) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            old[oldItemPosition].id == new[newItemPosition].id

    /**
     * A match counts as unchanged only if equals holds and observation and files also match, so
     * editing either forces a rebind.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            old[oldItemPosition] == new[newItemPosition] &&
                    old[oldItemPosition].observation == new[newItemPosition].observation &&
                    old[oldItemPosition].files == new[newItemPosition].files

    override fun getOldListSize() = old.size

    override fun getNewListSize() = new.size
}
