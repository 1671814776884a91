/*
 * Shows materials in stock in a RecyclerView, one row per item, for the material search screen.
 * setData replaces the whole list and redraws it, and getItemCount and onBindViewHolder both read
 * from that same list. ViewHolder.bind fills each row, choosing the icon, quantity text and right
 * arrow from the item's type and stock level. A tap on a row goes to the OnItemClickListener given
 * at construction.
 */
package com.jallelio.view.feature.material

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jallelio.view.R
import com.jallelio.view.databinding.MaterialItemBinding
import com.jallelio.view.extensions.getThemeColor
import com.jallelio.view.extensions.hide
import com.jallelio.view.extensions.show
import com.jallelio.view.feature.material.model.MaterialInStockView
import com.jallelio.view.feature.material.model.MaterialView
import com.jallelio.view.feature.search.adapter.results.SearchAdapter

/**
 * The context is kept for string and color lookups while binding, and the listener receives every
 * row tap.
 */
class MaterialAdapter(private val context: Context, private val listener: OnItemClickListener) :
    SearchAdapter<MaterialInStockView, MaterialAdapter.ViewHolder>() {

    /**
     * Backing list for all rows: position n in the RecyclerView reads element n here, and
     * getItemCount is its size.
     */
    var materialsInStock = arrayListOf<MaterialInStockView>()

    interface OnItemClickListener {
        fun onMaterialClickListener(materialInStockView: MaterialInStockView)
    }

    /**
     * This replaces the contents rather than appending to them. After clear and addAll the list
     * holds only the new data, and notifyDataSetChanged redraws every row, so an empty list leaves
     * no rows.
     */
    override fun setData(data: List<MaterialInStockView>) {
        materialsInStock.clear()
        materialsInStock.addAll(data)
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding = MaterialItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(itemBinding)
    }

    override fun getItemCount(): Int = materialsInStock.size

    /**
     * The list is indexed directly by position, so it must not shrink without a notify call, or
     * this lookup would go out of bounds.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(context, materialsInStock[position], listener)
    }

    class ViewHolder(private val binding: MaterialItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
                context: Context,
                materialInStock: MaterialInStockView,
                listener: OnItemClickListener
        ) {
            binding.textViewTopMaterialName.text = materialInStock.material.code
            binding.textViewBottomMaterialName.text = materialInStock.material.name

            // Each branch sets the visibility of both the quantity and the right icon, because a
            // recycled holder keeps whatever state the previous item left.
            when (materialInStock.material.type) {
                // Groups show no quantity, only the right-hand arrow.
                MaterialView.Type.GROUP -> {
                    binding.imageViewFolderIcon.setBackgroundResource(R.drawable.ic_boxes_alt)
                    binding.materialQuantity.hide()
                    binding.imageViewIconRight.show()
                }
                MaterialView.Type.MATERIAL -> {
                    binding.rootMaterial.isClickable = false
                    // Zero or negative stock gets the open-box icon and coral red text. For
                    // example, a quantity of 0 is shown formatted with the material's unit in red,
                    // while a quantity of 5 takes the else branch with the full-box icon and the
                    // theme's regular text color.
                    if (materialInStock.quantity <= 0) {
                        binding.imageViewFolderIcon.setBackgroundResource(R.drawable.ic_box_open)
                        binding.materialQuantity.show()
                        binding.imageViewIconRight.hide()
                        binding.materialQuantity.text = context.getString(
                            R.string.material_unit_value,
                            materialInStock.quantity.toString(),
                            materialInStock.material.unit
                        )
                        binding.materialQuantity.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.coral_red
                            )
                        )
                    } else {
                        binding.imageViewFolderIcon.setBackgroundResource(R.drawable.ic_box_open_full)
                        binding.materialQuantity.show()
                        binding.imageViewIconRight.hide()
                        binding.materialQuantity.text = context.getString(
                            R.string.material_unit_value,
                            materialInStock.quantity.toString(),
                            materialInStock.material.unit
                        )
                        binding.materialQuantity.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.attr.text_color_regular.getThemeColor(context)
                            )
                        )
                    }
                }
            }

            // The listener is set on every bind, so the lambda captures the current item rather
            // than one from an earlier, recycled position.
            binding.rootMaterial.setOnClickListener {
                listener.onMaterialClickListener(materialInStock)
            }
        }
    }
}
