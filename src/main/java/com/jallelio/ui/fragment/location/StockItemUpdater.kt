/*
 * Loads one material by id from the fragment's repository on the calling thread, then on the UI
 * thread writes its name and unit into both text views, blank when none is found, only while the
 * fragment is still available.
 */
package com.jallelio.ui.fragment.location

import android.widget.TextView
import com.jallelio.domain.feature.material.model.Material

internal class StockItemUpdater(
    private val materialId: Long,
    private val fragment: LocationMainFragment,
    private val tvSelectedMaterial: TextView?,
    private val tvSelectedMaterialUnit: TextView?
) : () -> Unit {
    override fun invoke() {
        val material = fragment.materialRepository.getMaterialById(materialId)
        fragment.runOnUiThread {
            if (fragment.isAvailable()) {
                tvSelectedMaterial?.text = material?.name ?: ""
                tvSelectedMaterialUnit?.text = material?.unit ?: ""
            }
        }
    }
}
