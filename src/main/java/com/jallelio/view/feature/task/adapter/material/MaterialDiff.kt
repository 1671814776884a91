/*
 * Tells DiffUtil how two Material lists differ, matching items by id and rebinding a match only
 * when equals fails.
 */
package com.jallelio.view.feature.task.adapter.material

import androidx.recyclerview.widget.DiffUtil

import com.jallelio.domain.feature.task.model.Material

class MaterialDiff(
        val old: List<Material>,
        val new: List<Material>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            old[oldItemPosition].id == new[newItemPosition].id

    /**
     * An edited quantity with the same id yields an item change rather than a removal plus
     * insertion.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            old[oldItemPosition] == new[newItemPosition]

    override fun getOldListSize() = old.size

    override fun getNewListSize() = new.size
}
