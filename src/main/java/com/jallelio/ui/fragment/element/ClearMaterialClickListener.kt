/*
 * Clears the material chosen for one characteristic. It shows only the pick icon and hides the
 * edit and clear icons. It removes the characteristic's entry from the fragment's charsOutput and
 * sets the name label to the no-material text.
 */
package com.jallelio.ui.fragment.element

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import jallelio.activity.R

internal class ClearMaterialClickListener(
    private val outer: UpdateInfoTask,
    private val characteristicId: String
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The clicked view must be two levels below the row's RelativeLayout, because every lookup
        // below starts from there.
        val rlMain = view.parent.parent as RelativeLayout?
        val tvSelectedMaterial = rlMain?.findViewById<TextView>(R.id.tv_material_input_selected_material_name)
        val ivPickMaterial = rlMain?.findViewById<ImageView>(R.id.iv_material_input_select_material)
        val ivEditMaterial = rlMain?.findViewById<ImageView>(R.id.iv_material_input_edit)
        val ivClearMaterial = rlMain?.findViewById<ImageView>(R.id.iv_material_input_delete_selection)
        ivPickMaterial?.visibility = View.VISIBLE
        ivEditMaterial?.visibility = View.GONE
        ivClearMaterial?.visibility = View.GONE
        outer.fragment.charsOutput.remove(characteristicId)
        tvSelectedMaterial?.text = outer.fragment.getString(com.jallelio.view.R.string.material_no_selected_material)
    }
}
