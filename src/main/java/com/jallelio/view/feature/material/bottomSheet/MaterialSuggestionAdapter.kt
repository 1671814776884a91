/*
 * RecyclerView adapter for a list of suggested materials in stock. setItems replaces the backing
 * list and redraws every row. Each row shows the material code, its name, and its quantity with
 * unit, and its icon and quantity color depend on whether the stock is above zero. A tap passes
 * the bound item to the OnItemClickListener.
 */
package com.jallelio.view.feature.material.bottomSheet

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jallelio.view.R
import com.jallelio.view.databinding.MaterialItemBinding
import com.jallelio.view.extensions.hide
import com.jallelio.view.extensions.show
import com.jallelio.view.feature.material.model.MaterialInStockView

class MaterialSuggestionAdapter constructor(
    private val context: Context,
    private val listener: OnItemClickListener,
) : RecyclerView.Adapter<MaterialSuggestionAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onMaterialSuggestionsClickListener(materialInStock: MaterialInStockView)
    }

    class ViewHolder(private val binding: MaterialItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Read from the freshly inflated layout before any bind, so the positive-stock branch can
         * undo the coral red that a recycled row may still carry.
         */
        private val defaultQuantityColors = binding.materialQuantity.textColors

        fun bind(context: Context, materialInStock: MaterialInStockView, listener: OnItemClickListener) {
            binding.textViewTopMaterialName.text = materialInStock.material.code
            binding.textViewBottomMaterialName.text = materialInStock.material.name
            // The name color is set on every bind, so reused rows always show the same color.
            binding.textViewBottomMaterialName.setTextColor(ContextCompat.getColor(context, R.color.purple_light))

            // Zero or negative stock gets the open-box icon and coral red quantity text. Positive
            // stock gets the full-box icon and the layout's default quantity text color.
            if (materialInStock.quantity <= 0f) {
                binding.imageViewFolderIcon.setBackgroundResource(R.drawable.box_open_purple)
                // Both branches show the quantity and hide the right icon, so the visibility of a
                // recycled row never depends on its earlier item.
                binding.materialQuantity.show()
                binding.imageViewIconRight.hide()
                // The Float is formatted with toString, so a quantity of 0 renders as "0.0" and
                // -2.5 as "-2.5", followed by the unit.
                binding.materialQuantity.text = context.getString(
                    R.string.material_unit_value,
                    materialInStock.quantity.toString(),
                    materialInStock.material.unit,
                )
                binding.materialQuantity.setTextColor(ContextCompat.getColor(context, R.color.coral_red))
            } else {
                binding.imageViewFolderIcon.setBackgroundResource(R.drawable.box_open_full_purple)
                binding.materialQuantity.show()
                binding.imageViewIconRight.hide()
                binding.materialQuantity.text = context.getString(
                    R.string.material_unit_value,
                    materialInStock.quantity.toString(),
                    materialInStock.material.unit,
                )
                binding.materialQuantity.setTextColor(defaultQuantityColors)
            }

            // The click listener is replaced on each bind, so a tap reports the item that is bound
            // now, not the row's first item.
            binding.rootMaterial.setOnClickListener {
                listener.onMaterialSuggestionsClickListener(materialInStock)
            }
        }
    }

    var materialsInStock = ArrayList<MaterialInStockView>()

    fun setItems(items: List<MaterialInStockView>) {
        // The list is cleared and refilled in place, and notifyDataSetChanged then rebinds every
        // visible row.
        materialsInStock.clear()
        materialsInStock.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = MaterialItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return materialsInStock.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(context, materialsInStock[position], listener)
    }
}
