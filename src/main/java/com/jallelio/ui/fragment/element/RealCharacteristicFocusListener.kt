/*
 * Keeps the fragment's charsOutput in step with a real-characteristic field when the field loses
 * focus. It reads the typed text and takes the characteristic id from a sibling label in the
 * parent LinearLayout. It then stores a map of element id, characteristic id and value under that
 * id, or removes the entry. Gaining focus changes nothing.
 */
package com.jallelio.ui.fragment.element

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import jallelio.activity.R

import java.util.HashMap

internal class RealCharacteristicFocusListener(
    private val outer: UpdateInfoTask
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            var value: String? = null
            // The parent must be a LinearLayout holding the id label; another parent type makes
            // this cast throw.
            val parent = view.parent as LinearLayout?
            val tvId = parent?.findViewById<TextView>(R.id.tv_add_element_characteristic_id)
            val charaOutput = HashMap<String, Any?>()
            val editText = view.findViewById<EditText>(R.id.et_add_element_characteristic_value)
            if (editText?.text != null) value = editText.text.toString()
            val id = tvId?.text?.toString() ?: ""
            charaOutput["element_id"] = outer.fragment.elementIdString
            charaOutput["characteristic_id"] = id
            charaOutput["value"] = value
            var add2output = true
            if (id.isEmpty()) add2output = false
            // The entry stays only if the id, the value and elementIdString are all non-empty. For
            // example, clearing the text to "" removes the id's earlier entry.
            if ((value.isNullOrEmpty()) || outer.fragment.elementIdString.isNullOrEmpty()) add2output = false
            if (add2output) {
                outer.fragment.charsOutput[id] = charaOutput
            } else {
                outer.fragment.charsOutput.remove(id)
            }
        }
    }
}
