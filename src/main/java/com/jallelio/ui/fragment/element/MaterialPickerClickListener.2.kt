package com.jallelio.ui.fragment.element

import android.view.View
import android.widget.RelativeLayout

internal class MaterialPickerClickListener(
    private val fragment: EditElementFragment
) : View.OnClickListener {

    /**
     * Throws if the grandparent isn't a RelativeLayout. A null grandparent passes through.
     */
    override fun onClick(view: View) {
        // The material input row is the grandparent of the clicked view
        fragment.openMaterialPicker(view.parent.parent as RelativeLayout?)
    }
}
