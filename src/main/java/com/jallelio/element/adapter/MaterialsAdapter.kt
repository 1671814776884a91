/*
 * RecyclerView adapter that shows materials with one row layout and binds each row with a shared
 * callback taking a material and a boolean. New lists arrive through setData, which keeps its own
 * copy and diffs it against the incoming list, so only changed rows are redrawn.
 */
package com.jallelio.element.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.jallelio.element.Material

import jallelio.activity.R

class MaterialsAdapter(private val listener: (Material, Boolean) -> Unit) :
    RecyclerView.Adapter<MaterialViewHolder>() {

    private val materials = ArrayList<Material>()

    internal fun setData(materials: List<Material>) {
        // The diff has to be computed before the held list is cleared, because MaterialDiff reads
        // this.materials as the old side. DiffUtil.calculateDiff runs synchronously on the calling
        // thread.
        val result = DiffUtil.calculateDiff(MaterialDiff(this.materials, materials))

        this.materials.clear()
        this.materials.addAll(materials)
        result.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): MaterialViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.execute_element_task_item_materials, parent, false)
        return MaterialViewHolder(view)
    }

    override fun onBindViewHolder(holder: MaterialViewHolder, pos: Int) =
        holder.bind(materials[pos], listener)

    override fun getItemCount() = materials.size

}
