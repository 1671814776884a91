/*
 * Binds one Material row: shows name, unit and quantity, and reports quantity edits or the delete
 * tap through the listener.
 */
package com.jallelio.view.feature.task.adapter.material.holder

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jallelio.domain.feature.task.model.Material
import com.jallelio.view.R
import com.jallelio.view.extensions.addSimpleTextWatcher
import com.jallelio.view.extensions.inflate

import kotlinx.android.synthetic.main.task_execution_material_item.view.*

class MaterialViewHolder(
        val view: View
) : RecyclerView.ViewHolder(view) {

    fun bind(
            material: Material,
            listener: (Material, Boolean) -> Unit
    ) {
        view.name.text = material.name
        view.units.text = material.unit
        view.quantity.setText(material.quantity.toString())

        view.quantity.addSimpleTextWatcher {
            // Unparseable text such as an empty field falls back to the current quantity; "2.5"
            // sends a copy with quantity 2.5 and delete false.
            listener(material.copy(quantity = it.toFloatOrNull() ?: material.quantity), false)
        }
        // Delete sends the material as bound, with flag true.
        view.delete.setOnClickListener { listener(material, true) }
    }

    companion object {

        internal fun create(parent: ViewGroup) =
                MaterialViewHolder(parent.inflate(R.layout.task_execution_material_item))
    }
}
