/*
 * Shows a list of Material rows, each bound by MaterialViewHolder, and forwards row edits and
 * deletions to the listener; setData replaces the list and animates only the differences.
 */
package com.jallelio.view.feature.task.adapter.material

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.jallelio.domain.feature.task.model.Material
import com.jallelio.view.feature.task.adapter.material.holder.MaterialViewHolder

class MaterialsAdapter(
        private val listener: (Material, delete: Boolean) -> Unit
) : RecyclerView.Adapter<MaterialViewHolder>() {

    private val materials = ArrayList<Material>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MaterialViewHolder.create(parent)

    override fun onBindViewHolder(holder: MaterialViewHolder, pos: Int) {
        holder.bind(materials[pos], listener)
    }

    override fun getItemCount() = materials.size

    internal fun setData(materials: List<Material>) {
        // The diff reads this.materials by reference, so it must finish before the list is
        // cleared.
        val result = DiffUtil.calculateDiff(MaterialDiff(this.materials, materials))
        this.materials.clear()
        this.materials.addAll(materials)
        result.dispatchUpdatesTo(this)
    }
}
