/*
 * Opens the fragment's material picker for the RelativeLayout two levels above the clicked view;
 * the second constructor takes the fragment from an UpdateInfoTask.
 */
package com.jallelio.ui.fragment.element

import android.view.View
import android.widget.RelativeLayout

internal class MaterialPickerClickListener(
    private val fragment: EditElementFragment
) : View.OnClickListener {

    constructor(outer: UpdateInfoTask) : this(outer.fragment)

    override fun onClick(view: View) {
        val rlMain = view.parent.parent as RelativeLayout?
        fragment.openMaterialPicker(rlMain)
    }
}
