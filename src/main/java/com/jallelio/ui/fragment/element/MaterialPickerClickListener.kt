package com.jallelio.ui.fragment.element

import android.view.View
import android.widget.RelativeLayout

internal class MaterialPickerClickListener(
    private val outer: UpdateInfoTask
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The picker receives the clicked view's grandparent, which is the row layout.
        val rlMain = view.parent.parent as RelativeLayout?
        outer.fragment.openMaterialPicker(rlMain)
    }
}
