/*
 * Fills a material row's name and unit labels. It loads the material by id from the fragment's
 * repository on the calling thread, then posts the label update to the UI thread.
 */
package com.jallelio.ui.fragment.element

import android.widget.TextView

internal class MaterialLabelsUpdate(
    private val outer: UpdateInfoTask,
    private val materialId: Int?,
    private val tvSelectedMaterial: TextView?,
    private val tvSelectedMaterialUnit: TextView?
) : () -> Unit {

    override fun invoke() {
        updateLabels()
    }

    fun updateLabels() {
        // A null id does nothing; a material not found gives empty labels.
        if (materialId != null) {
            val material = outer.fragment.materialRepository.getMaterialById(materialId.toLong())
            outer.fragment.runOnUiThread {
                // Skips the update if the fragment is no longer available when the post runs.
                if (outer.fragment.isAvailable()) {
                    tvSelectedMaterial?.text = material?.name ?: ""
                    tvSelectedMaterialUnit?.text = material?.unit ?: ""
                }
            }
        }
    }
}
