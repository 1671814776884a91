/*
 * Mirrors a material row into the fragment's charsOutput. On every text change it copies the row's
 * material id and quantity strings into the shared charaOutput map. It registers that map under
 * cid once both strings are non-empty.
 */
package com.jallelio.ui.fragment.element

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

import com.jallelio.support.view.ViewUtils

import java.util.HashMap

internal class MaterialQuantityWatcher(
    private val outer: UpdateInfoTask,
    private val tvSelectMaterialId: TextView?,
    private val etMaterialQuantity: EditText?,
    private val charaOutput: HashMap<String, Any?>,
    private val cid: String
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val materialIdString = ViewUtils.getTextViewString(tvSelectMaterialId)
        val materialQuantityString = ViewUtils.getTextViewString(etMaterialQuantity)
        charaOutput["material_id"] = materialIdString
        charaOutput["quantity"] = materialQuantityString
        // The map is updated even when a string is empty, and nothing here removes it. An entry
        // stored earlier is the same map object, so it shows later edits, including an emptied
        // quantity.
        if (materialIdString.isNotEmpty() && materialQuantityString.isNotEmpty()) {
            outer.fragment.charsOutput[cid] = charaOutput
        }
    }

}
