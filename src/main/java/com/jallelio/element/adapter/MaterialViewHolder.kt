/*
 * A holder keeps the material and listener of its last bind; the quantity watcher, attached once
 * at creation, reports each edit as a copy of that material carrying the new quantity text.
 */
package com.jallelio.element.adapter

import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jallelio.element.Material
import com.jallelio.v3.extensions.onSimpleTextChanged

import jallelio.activity.R

/**
 * One row of MaterialsAdapter: shows a material and reports each quantity
 * edit with false and the remove tap with true.
 */
class MaterialViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    private var bound: Material? = null
    private var onChange: ((Material, Boolean) -> Unit)? = null

    init {
        view.findViewById<EditText>(R.id.quantity).onSimpleTextChanged { text ->
            bound?.let { m -> onChange?.invoke(m.copy(quantity = text), false) }
        }
    }

    fun bind(material: Material, listener: (Material, Boolean) -> Unit) {
        view.findViewById<TextView>(R.id.name).text = material.name
        view.findViewById<TextView>(R.id.code).text = material.code
        view.findViewById<TextView>(R.id.unit).text = material.unit
        // The material is cleared while setText fills the field, so the text written for this bind
        // reaches the watcher with nothing to report and is not taken as a user edit.
        bound = null
        view.findViewById<EditText>(R.id.quantity).setText(material.quantity)
        bound = material
        onChange = listener
        view.findViewById<View>(R.id.remove).setOnClickListener { listener(material, true) }
    }
}
